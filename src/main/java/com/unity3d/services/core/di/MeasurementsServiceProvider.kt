/*
 * Obtains the MeasurementsService from the module's measurementService factory, feeding it the
 * Context and ISDKDispatchers resolved from the registry, both of which must be registered before
 * invoke.
 */
package com.unity3d.services.core.di

import android.content.Context
import com.unity3d.services.ads.measurements.MeasurementsService
import com.unity3d.services.core.domain.ISDKDispatchers

internal class MeasurementsServiceProvider(
    private val module: UnityAdsModule,
    private val registry: ServicesRegistry
) : () -> MeasurementsService {

    override fun invoke(): MeasurementsService {
        return module.measurementService(
            registry.resolveService(ServiceKey("", Context::class)),
            registry.resolveService(ServiceKey("", ISDKDispatchers::class))
        )
    }
}
