/*
 * Chooses how a Moloco interstitial session's ad is parsed, stores the parsed info on the session,
 * and returns an interstitial adapter picked by the parsed data type. Bid ads are resolved by
 * MraidBidData from the bid ad, and all other ads are parsed by MolocoAdData from the ad object.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import java.lang.ref.WeakReference

internal class AdInfoBuilder {
    fun createAdapter(adNetworkParams: AdSession): AdListener3 {
        val adInfo = when (adNetworkParams.isBidAd()) {
            true -> MraidBidData().also { it.resolveMarkup(WeakReference<Any>(adNetworkParams.getBidAd())) }
            else -> MolocoAdData(
                AdConfigManager.getInstance().getAdapter(
                    AdSdk.MOLOCO,
                    AdFormat.INTERSTITIAL
                ).safeCast(),
                AdObjectType.MOLOCO_INTERSTITIAL_DATA
            ).also { it.parseBid(WeakReference<Any>(adNetworkParams.getAdObject())) }
        }

        // Stored before either adapter is constructed, so the session already carries the parsed
        // info when it is passed on.
        adNetworkParams.setAdInfo(adInfo)
        // Only VAST data selects MolocoInterstitialAdapter2; every other data type falls through
        // to MolocoInterstitialAdapter.
        return when (adInfo.dataType) {
            AdDataType.VAST -> MolocoInterstitialAdapter2(adNetworkParams)
            else -> MolocoInterstitialAdapter(adNetworkParams)
        }
    }
}
