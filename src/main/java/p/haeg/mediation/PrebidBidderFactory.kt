/*
 * Builds the Prebid adapter for a session. It returns null when the session has no bidding data or
 * no Prebid object.
 */
package p.haeg.mediation

import java.lang.ref.WeakReference

class PrebidBidderFactory(private val bidderUUID:String) : BidderFactory {
    override fun createAdapter(adNetworkParams: AdSession): AdListener3? {
        adNetworkParams.getBidding() ?: return null
        val bidResponse = PrebidObjectProvider.getPrebidObject(adNetworkParams) ?: return null
        val bridge = BidderAdapter(adNetworkParams, bidderUUID)
        adNetworkParams.setEventsBridge(bridge)
        bridge.setBidResponse(WeakReference(bidResponse))
        // The bid response is attached before the checks below. Native bids take priority over
        // banner bids, and everything else gets PrebidBannerAdapter4.
        val adapter : AdListener3 = when{
            bridge.isNativeBid() -> PrebidBannerAdapter5(adNetworkParams)
            bridge.isBannerBid() -> PrebidBannerAdapter3(adNetworkParams)
            else -> PrebidBannerAdapter4(adNetworkParams)
        }

        return adapter
    }

}
