/*
 * Creates the IAP transaction DataStore through the module's two-argument iapTransactionDataStore
 * overload from the Context and the "io_dispatcher" dispatcher; the result is star-projected, so
 * its element type is not visible to callers.
 */
package com.unity3d.services.core.di

import android.content.Context
import androidx.datastore.core.DataStore
import kotlinx.coroutines.CoroutineDispatcher

internal class IapTransactionDataStoreProvider(
    private val module: UnityAdsModule,
    private val registry: ServicesRegistry
) : () -> DataStore<*> {

    override fun invoke(): DataStore<*> {
        return module.iapTransactionDataStore(
            registry.resolveService(ServiceKey("", Context::class)),
            registry.resolveService(ServiceKey("io_dispatcher", CoroutineDispatcher::class))
        )
    }
}
