/*
 * Builds a video adapter for a bidding session, returning null when bidding data or the Prebid
 * object is missing; otherwise a BidderAdapter becomes the session's events bridge, holding that
 * object only weakly.
 */
package p.haeg.mediation

import java.lang.ref.WeakReference

internal class BidderAdFactory(private val bidderUuid: String) : BidderFactory {
    override fun createAdapter(adNetworkParams: AdSession): AdListener3? {
        if (adNetworkParams.bidding == null) return null

        val prebidObj = PrebidObjectProvider.getPrebidObject(adNetworkParams)
            ?: return null

        BidderAdapter(adNetworkParams, bidderUuid).apply {
            adNetworkParams.setEventsBridge(this)
            setAdObjectRef(WeakReference<Any>(prebidObj))
        }

        return PrebidVastExoplayerAdapter(adNetworkParams)
    }
}
