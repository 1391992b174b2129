/*
 * Binds an ad view under the bidder UUID given at construction; any exception from the base
 * binding is caught here.
 */
package p.haeg.mediation

import java.lang.ref.WeakReference

class BidderAdapter(adnetworkParams: AdSession, bidderUUID: String) :
    BidderAdapterBase(adnetworkParams) {

    private val bidderUuid = bidderUUID

    override fun bindAdView(adView: WeakReference<Any?>) {
        try {
            bindAdView(adView, bidderUuid)
        } catch (e: Exception) {
        }
    }

}
