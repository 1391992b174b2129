/*
 * Creates the universal request DataStore through the module from the Context and the
 * "io_dispatcher" dispatcher, both resolved from the registry on each invoke, and returns it
 * star-projected.
 */
package com.unity3d.services.core.di

import android.content.Context
import androidx.datastore.core.DataStore
import kotlinx.coroutines.CoroutineDispatcher

internal class UniversalRequestDataStoreProvider(
    private val module: UnityAdsModule,
    private val registry: ServicesRegistry
) : () -> DataStore<*> {

    override fun invoke(): DataStore<*> {
        return module.universalRequestDataStore(
            registry.resolveService(ServiceKey("", Context::class)),
            registry.resolveService(ServiceKey("io_dispatcher", CoroutineDispatcher::class))
        )
    }
}
