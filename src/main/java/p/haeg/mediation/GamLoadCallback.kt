/*
 * Relays the result of a GAM interstitial load to the Prebid listener held by the adapter. Both
 * outcomes name the Prebid ad unit rather than the loaded GAM ad.
 */
package p.haeg.mediation

import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback
import org.prebid.mobile.api.exceptions.AdException
import org.prebid.mobile.api.rendering.InterstitialAdUnit

internal class GamLoadCallback(
    private val adapter: PrebidInterstitialAdapter3,
    private val adUnit: InterstitialAdUnit
) : AdManagerInterstitialAdLoadCallback() {

    override fun onAdLoaded(gamAd: AdManagerInterstitialAd) {
        adapter.prebidListener?.onAdLoaded(adUnit)
    }

    override fun onAdFailedToLoad(gamError: LoadAdError) {
        // A load error becomes an AdException carrying the GAM error message, and nothing is sent
        // when the adapter has no listener.
        adapter.prebidListener?.onAdFailed(adUnit, AdException("SDK internal error", gamError.message))
    }
}
