/*
 * Supplies an AsyncTokenStorage on demand: invoke looks up the TokenStorage and SDKMetricsSender
 * in the registry and hands both to the module's asyncTokenStorage factory, so both must be
 * registered beforehand.
 */
package com.unity3d.services.core.di

import com.unity3d.services.ads.token.AsyncTokenStorage
import com.unity3d.services.ads.token.TokenStorage
import com.unity3d.services.core.request.metrics.SDKMetricsSender

internal class AsyncTokenStorageProvider(
    private val module: UnityAdsModule,
    private val registry: ServicesRegistry
) : () -> AsyncTokenStorage {

    override fun invoke(): AsyncTokenStorage {
        return module.asyncTokenStorage(
            registry.resolveService(ServiceKey("", TokenStorage::class)),
            registry.resolveService(ServiceKey("", SDKMetricsSender::class))
        )
    }
}
