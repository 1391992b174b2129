/*
 * Routes the full-screen show events of a GAM interstitial to the Prebid listener held by the
 * adapter, tagging each with the Prebid ad unit. A show failure becomes an AdException with the
 * GAM message, and impressions are not forwarded.
 */
package p.haeg.mediation

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import org.prebid.mobile.api.exceptions.AdException
import org.prebid.mobile.api.rendering.InterstitialAdUnit

internal class PrebidFullScreenCallback(
    private val adapter: PrebidInterstitialAdapter3,
    private val adUnit: InterstitialAdUnit
) : FullScreenContentCallback() {

    override fun onAdImpression() { }

    override fun onAdDismissedFullScreenContent() {
        adapter.prebidListener?.onAdClosed(adUnit)
    }

    override fun onAdShowedFullScreenContent() {
        adapter.prebidListener?.onAdDisplayed(adUnit)
    }

    override fun onAdFailedToShowFullScreenContent(gamError: AdError) {
        adapter.prebidListener?.onAdFailed(adUnit, AdException("SDK internal error", gamError.message))
    }

    override fun onAdClicked() {
        adapter.prebidListener?.onAdClicked(adUnit)
    }
}
