/*
 * Builds a Nimbus banner adapter from the session's in-app bidding object, returning null when the
 * session has none. The bid is stored on the session, filled by ensureData, and its VAST flag
 * picks the adapter class.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.adnetworks.inappbidding.InAppBidding
import java.lang.ref.WeakReference

internal class InAppBidAdapterFactory : BidderFactory {
    override fun createAdapter(adNetworkParams: AdSession): AdListener3? {
        val inAppBidding = adNetworkParams.getInAppBidding()
            ?: return null

        val nimbusBid = NimbusBidAdapter(adNetworkParams)
        // Set on the session before ensureData fills it; isVast then reads the filled data.
        adNetworkParams.setAdInfo(nimbusBid)
        nimbusBid.ensureData(WeakReference<InAppBidding>(inAppBidding))

        return when (nimbusBid.isVast()) {
            true -> NimbusBannerAdapter2(adNetworkParams)
            else -> NimbusBannerAdapter(adNetworkParams)
        }
    }
}
