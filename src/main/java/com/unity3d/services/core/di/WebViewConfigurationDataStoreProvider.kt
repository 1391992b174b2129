/*
 * Creates the web view configuration DataStore through the module's webViewConfigurationDataStore,
 * using the Context and the "io_dispatcher" dispatcher resolved from the registry; both must be
 * registered before invoke.
 */
package com.unity3d.services.core.di

import android.content.Context
import androidx.datastore.core.DataStore
import kotlinx.coroutines.CoroutineDispatcher

internal class WebViewConfigurationDataStoreProvider(
    private val module: UnityAdsModule,
    private val registry: ServicesRegistry
) : () -> DataStore<*> {

    override fun invoke(): DataStore<*> {
        return module.webViewConfigurationDataStore(
            registry.resolveService(ServiceKey("", Context::class)),
            registry.resolveService(ServiceKey("io_dispatcher", CoroutineDispatcher::class))
        )
    }
}
