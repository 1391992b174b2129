// Stand-in for the Unity Ads SDK's VolumeChange: told when the device volume changes.
package com.unity3d.services.core.device

interface VolumeChange {
    fun onVolumeChanged(volume: Int)
}
