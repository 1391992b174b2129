// Stand-in for the Unity Ads SDK's LoadOfferwallAd use case.
package com.unity3d.ads.core.domain.offerwall

import com.unity3d.ads.core.data.manager.OfferwallManager

class LoadOfferwallAd(val offerwallManager: OfferwallManager) {
    operator fun invoke(placementName: String): Boolean = offerwallManager.loadAd(placementName)
}
