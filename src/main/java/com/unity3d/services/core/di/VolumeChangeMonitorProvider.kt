/*
 * Obtains a VolumeChangeMonitor from the module, giving it the VolumeChange resolved from the
 * registry, so a VolumeChange must be registered before this provider is invoked.
 */
package com.unity3d.services.core.di

import com.unity3d.services.core.device.VolumeChange
import com.unity3d.services.core.device.VolumeChangeMonitor

internal class VolumeChangeMonitorProvider(
    private val module: UnityAdsModule,
    private val registry: ServicesRegistry
) : () -> VolumeChangeMonitor {

    override fun invoke(): VolumeChangeMonitor {
        return module.volumeChangeMonitor(
            registry.resolveService(ServiceKey("", VolumeChange::class))
        )
    }
}
