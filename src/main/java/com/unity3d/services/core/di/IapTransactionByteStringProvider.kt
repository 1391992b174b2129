/*
 * Wraps the DataStore registered under "iap_transaction.pb" into a ByteStringDataSource via the
 * module's one-argument iapTransactionDataStore overload, so that store must be registered before
 * invoke.
 */
package com.unity3d.services.core.di

import androidx.datastore.core.DataStore
import com.unity3d.ads.core.data.datasource.ByteStringDataSource

internal class IapTransactionByteStringProvider(
    private val module: UnityAdsModule,
    private val registry: ServicesRegistry
) : () -> ByteStringDataSource {

    override fun invoke(): ByteStringDataSource {
        return module.iapTransactionDataStore(
            registry.resolveService(ServiceKey("iap_transaction.pb", DataStore::class))
        )
    }
}
