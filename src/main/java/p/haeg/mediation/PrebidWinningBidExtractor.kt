/*
 * Copies the ad markup and creative ID from the Prebid winning bid of a banner, interstitial or
 * rewarded ad unit.
 */
package p.haeg.mediation

import java.lang.ref.WeakReference
import org.prebid.mobile.api.rendering.BannerView
import org.prebid.mobile.api.rendering.InterstitialAdUnit
import org.prebid.mobile.api.rendering.RewardedAdUnit
import org.prebid.mobile.rendering.bidding.data.bid.Bid

internal class PrebidWinningBidExtractor(adNetworkParams: AdSession) : PrebidBidResolver(adNetworkParams) {

    override fun extractWinningBid(adView: WeakReference<Any?>) {
        try {
            // This runs only while the data type is still UNKNOWN. The view is read again below,
            // and if it is gone by then, the else branch yields null.
            if (getAdDataType() == AdDataType.UNKNOWN && adView.get() != null) {
                val winningBid: Bid? = when (val view = adView.get()) {
                    is BannerView -> view.bidResponse.winningBid
                    is InterstitialAdUnit -> view.bidResponse.winningBid
                    is RewardedAdUnit -> view.bidResponse.winningBid
                    else -> null
                }

                // With no winning bid, nothing is set.
                winningBid?.let {
                    setAdMarkup(it.adm)
                    setCreativeId(it.crid)
                }
            }
        } catch (e: Exception) {
            // Extraction failures are ignored
        }
    }
}
