/*
 * Chooses the OpenWrap rewarded adapter for a session. The bid event is parsed from a weak
 * reference to the ad before the extractor is registered on the session. A VAST creative type
 * selects OpenWrapRewardedAdapter2, and anything else selects OpenWrapRewardedAdapter.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.adformat.AdFormat
import java.lang.ref.WeakReference

class RewardedProviderFactory {

    fun createProvider(adNetworkParams: AdSession): AdAdapter {

        val pubMaticRewardedExtractor = PubMaticOpenWrapAdData(AdFormat.REWARDED)

        pubMaticRewardedExtractor.parseBidEvent(WeakReference(adNetworkParams.getAd()))
        adNetworkParams.setDataExtractor(pubMaticRewardedExtractor)

        return when (pubMaticRewardedExtractor.dataType) {
            CreativeType.VAST -> OpenWrapRewardedAdapter2(adNetworkParams)
            else -> OpenWrapRewardedAdapter(adNetworkParams)
        }
    }
}
