/*
 * Obtains the TopicsService from the module's topicsService factory using the Context and
 * ISDKDispatchers resolved from the registry. It needs the same two dependencies as
 * MeasurementsServiceProvider.
 */
package com.unity3d.services.core.di

import android.content.Context
import com.unity3d.services.ads.topics.TopicsService
import com.unity3d.services.core.domain.ISDKDispatchers

internal class TopicsServiceProvider(
    private val module: UnityAdsModule,
    private val registry: ServicesRegistry,
) : () -> TopicsService {

    override fun invoke(): TopicsService {
        return module.topicsService(
            registry.resolveService(ServiceKey("", Context::class)),
            registry.resolveService(ServiceKey("", ISDKDispatchers::class))
        )
    }
}
