/*
 * Chooses the interstitial handler for a session from the registered BidMachine interstitial
 * config. When that config is MaxAdTopBidDetails, a BidMachineAdapter processes the current ad
 * view and then replaces it in the session. It returns BidMachineInterstitialAdapter for VAST and
 * InterstitialAdapter otherwise. Any other config yields InterstitialAdapter with the session left
 * untouched.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import java.lang.ref.WeakReference

internal class InterstitialLoaderFactory {
    fun createLoader(adNetworkParams : AdSession): AdNetworkHandler {
        return when (val adapter = AdConfigManager.getInstance().getAdapter(AdSdk.BID_MACHINE, AdFormat.INTERSTITIAL)) {
            is MaxAdTopBidDetails -> {
                val loader = BidMachineAdapter(AdFormat.INTERSTITIAL, adapter)
                loader.processAd(WeakReference(adNetworkParams.adView))
                // Must follow processAd, which reads the original view; afterwards the chosen
                // handler sees the BidMachineAdapter as the session's ad view.
                adNetworkParams.adView = loader
                if (loader.isVast) {
                    BidMachineInterstitialAdapter(adNetworkParams)
                } else {
                    InterstitialAdapter(adNetworkParams)
                }
            }

            else -> {
                InterstitialAdapter(adNetworkParams)
            }
        }
    }
}
