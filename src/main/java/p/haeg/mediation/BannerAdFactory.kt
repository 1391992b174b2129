/*
 * Builds a banner session's parts: a BidMachineBannerAdapter, no listener, and an ad object. For
 * AdSdk.ADMOB, GAM and MAX the object comes from BidMachineAdResolver; for other mediators it is
 * the session's ad object unchanged.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat

internal class BannerAdFactory(private val adNetworkParams: AdSession) : AdNetworkWrapper() {

    override fun getAdNetworkParams(): AdSession {
        return adNetworkParams
    }

    override fun createAdapter(): AdNetworkAdapter? {
        return BidMachineBannerAdapter(getAdNetworkParams())
    }

    override fun createListener(): AdListener2? {
        return null
    }

    override fun createAdObject(): Any? {
        return when(getAdNetworkParams().mediationParams().mediatorSdk()) {
            AdSdk.ADMOB, AdSdk.GAM, AdSdk.MAX -> BidMachineAdResolver.createBidMachineAd(
                AdFormat.BANNER, getAdNetworkParams().adObject()
            )
            else -> getAdNetworkParams().adObject()
        }
    }
}
