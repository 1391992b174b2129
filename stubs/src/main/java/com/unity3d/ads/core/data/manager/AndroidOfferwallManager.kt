// Stand-in for the Unity Ads SDK's AndroidOfferwallManager: asks the offerwall bridge.
package com.unity3d.ads.core.data.manager

import com.unity3d.services.ads.offerwall.OfferwallAdapterBridge

class AndroidOfferwallManager(val bridge: OfferwallAdapterBridge) : OfferwallManager {
    override fun isAdReady(placementName: String) = bridge.isAdReady(placementName)
    override fun loadAd(placementName: String) = bridge.loadAd(placementName)
}
