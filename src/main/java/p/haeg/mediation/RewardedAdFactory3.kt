/*
 * Builds a rewarded adapter: a wrapper extracts data from the session's ad view and becomes its
 * data extractor, and isVideo() picks the video or static adapter.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.adformat.AdFormat
import java.lang.ref.WeakReference

class RewardedAdFactory3 {
    fun createRewardedAd(adNetworkParams: AdSession): AdAdapter {
        val adWrapper = VungleAdWrapper(AdFormat.REWARDED)
        adWrapper.extractAdData(WeakReference(adNetworkParams.adView))
        adNetworkParams.dataExtractor = adWrapper
        return when (adWrapper.isVideo()) {
            true -> VungleRewardedAdapter(adNetworkParams)
            false -> VungleStaticRewardedAdapter(adNetworkParams)
        }
    }
}
