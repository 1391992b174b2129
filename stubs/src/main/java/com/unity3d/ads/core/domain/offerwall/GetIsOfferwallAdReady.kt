// Stand-in for the Unity Ads SDK's GetIsOfferwallAdReady use case.
package com.unity3d.ads.core.domain.offerwall

import com.unity3d.ads.core.data.manager.OfferwallManager

class GetIsOfferwallAdReady(val offerwallManager: OfferwallManager) {
    operator fun invoke(placementName: String): Boolean = offerwallManager.isAdReady(placementName)
}
