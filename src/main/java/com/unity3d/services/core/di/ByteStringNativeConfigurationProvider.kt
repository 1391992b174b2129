/*
 * Builds the native configuration ByteStringDataSource by resolving the DataStore registered under
 * "native_configuration.pb" and wrapping it through the module, so that store must be registered
 * before invoke runs.
 */
package com.unity3d.services.core.di

import androidx.datastore.core.DataStore
import com.unity3d.ads.core.data.datasource.ByteStringDataSource

internal class ByteStringNativeConfigurationProvider(
    private val module: UnityAdsModule,
    private val registry: ServicesRegistry
) : () -> ByteStringDataSource {

    override fun invoke(): ByteStringDataSource {
        return module.nativeConfigurationDataStore(
            registry.resolveService(ServiceKey("native_configuration.pb", DataStore::class))
        )
    }
}
