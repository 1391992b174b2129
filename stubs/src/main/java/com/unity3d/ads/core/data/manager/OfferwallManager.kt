// Stand-in for the Unity Ads SDK's OfferwallManager.
package com.unity3d.ads.core.data.manager

interface OfferwallManager {
    fun isAdReady(placementName: String): Boolean
    fun loadAd(placementName: String): Boolean
}
