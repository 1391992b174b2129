/*
 * Creates the native configuration DataStore from the Context and the "io_dispatcher" dispatcher.
 * This uses the module's two-argument overload, while ByteStringNativeConfigurationProvider calls
 * the one-argument overload on a resolved store.
 */
package com.unity3d.services.core.di

import android.content.Context
import androidx.datastore.core.DataStore
import kotlinx.coroutines.CoroutineDispatcher

internal class NativeConfigurationDataStoreProvider(
    private val module: UnityAdsModule,
    private val registry: ServicesRegistry
) : () -> DataStore<*> {

    override fun invoke(): DataStore<*> {
        return module.nativeConfigurationDataStore(
            registry.resolveService(ServiceKey("", Context::class)),
            registry.resolveService(ServiceKey("io_dispatcher", CoroutineDispatcher::class))
        )
    }
}
