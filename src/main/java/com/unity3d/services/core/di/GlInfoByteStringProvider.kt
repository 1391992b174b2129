package com.unity3d.services.core.di

import androidx.datastore.core.DataStore
import com.unity3d.ads.core.data.datasource.ByteStringDataSource

internal class GlInfoByteStringProvider(
    private val module: UnityAdsModule,
    private val registry: ServicesRegistry
) : () -> ByteStringDataSource {

    override fun invoke(): ByteStringDataSource {
        // The DataStore key is "glinfo.pb", which differs from the "glinfo" key used for DataMigration.
        return module.glInfoDataStore(
            registry.resolveService(ServiceKey("glinfo.pb", DataStore::class))
        )
    }
}
