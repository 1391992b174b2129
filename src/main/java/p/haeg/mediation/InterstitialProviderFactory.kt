/*
 * Picks the interstitial adapter for a session. The winning-bid extractor is registered on the
 * session and reads the bid from a weak reference to the ad; its VAST check then decides between
 * the VAST adapter and the standard adapter.
 */
package p.haeg.mediation

import java.lang.ref.WeakReference

class InterstitialProviderFactory {

    fun createProvider(adNetworkParams: AdSession): AdAdapter {
        val winningBidExtractor = PrebidWinningBidExtractor(adNetworkParams)
        adNetworkParams.setDataExtractor(winningBidExtractor)
        winningBidExtractor.extractWinningBid(WeakReference(adNetworkParams.getAd()))

        return if (winningBidExtractor.isVastAd()) {
            PrebidInterstitialVastAdapter(adNetworkParams)
        } else {
            PrebidInterstitialAdapter4(adNetworkParams)
        }
    }
}
