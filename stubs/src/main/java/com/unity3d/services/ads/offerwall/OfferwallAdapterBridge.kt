// Stand-in for the Unity Ads SDK's OfferwallAdapterBridge: the bridge to the offerwall network; none is present, so no ad loads.
package com.unity3d.services.ads.offerwall

import kotlinx.coroutines.CoroutineScope

class OfferwallAdapterBridge(val scope: CoroutineScope) {
    fun isAdReady(placementName: String): Boolean = false
    fun loadAd(placementName: String): Boolean = false
}
