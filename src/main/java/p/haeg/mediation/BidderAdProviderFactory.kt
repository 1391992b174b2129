/*
 * Builds an interstitial adapter for a bidding session: it requires bidding data and a prebid
 * object, installs a BidderAdapter as the session's data extractor, and uses that extractor's
 * reading of the response to choose the VAST or non-VAST adapter.
 */
package p.haeg.mediation

import java.lang.ref.WeakReference

class BidderAdProviderFactory(val bidderUUID: String) : AdapterHandle {
    override fun createAdProvider(adNetworkParams: AdSession): AdAdapter? {
        if (adNetworkParams.bidding == null) {
            return null
        }
        val prebidObject = PrebidObjectProvider.getPrebidObject(
            adNetworkParams
        ) ?: return null
        val adapter = BidderAdapter(
            adNetworkParams,
            bidderUUID
        )
        adNetworkParams.dataExtractor = adapter
        // The prebid object is held only weakly, so the adapter does not keep it alive.
        adapter.responseRef = WeakReference(prebidObject)
        if (adapter.isVastResponse()) {
            return InterstitialVastAdapter(
                adNetworkParams
            )
        }
        return PrebidInterstitialAdapter2(
            adNetworkParams
        )
    }
}
