// Stand-in for the Unity Ads SDK's VolumeChangeMonitor: forwards volume changes to its listener.
package com.unity3d.services.core.device

class VolumeChangeMonitor(val volumeChange: VolumeChange) {
    fun notifyVolumeChange(volume: Int) = volumeChange.onVolumeChanged(volume)
}
