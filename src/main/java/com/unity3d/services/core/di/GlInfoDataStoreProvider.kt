/*
 * Builds the GL info DataStore by resolving its dependencies from the registry and passing them in
 * the order the module's three-argument glInfoDataStore overload expects: context, dispatcher,
 * then migration. The result is star-projected, so callers that need the element type must cast
 * it, and every dependency must be registered before invoke runs.
 */
package com.unity3d.services.core.di

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.core.DataMigration
import kotlinx.coroutines.CoroutineDispatcher

internal class GlInfoDataStoreProvider(
    private val module: UnityAdsModule,
    private val registry: ServicesRegistry
) : () -> DataStore<*> {

    override fun invoke(): DataStore<*> {
        // Besides Context and the "io_dispatcher" dispatcher, this store needs the DataMigration instance
        // registered under "glinfo".
        return module.glInfoDataStore(
            registry.resolveService(ServiceKey("", Context::class)),
            registry.resolveService(ServiceKey("io_dispatcher", CoroutineDispatcher::class)),
            registry.resolveService(ServiceKey("glinfo", DataMigration::class))
        )
    }
}
