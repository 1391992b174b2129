/*
 * Supplies the native-ad pieces for an AdSession: no adapter, and a listener that pairs a JSON
 * serializer with a BidMachineAdapter. The ad object is resolved to a BidMachine ad when mediated
 * through ADMOB, GAM or MAX; otherwise it is the session's ad unchanged.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat

class NativeAdProvider(private val params: AdSession) : AdNetworkAdapter() {

    override fun createAdapter(): AdAdapter? = null

    /**
     * The BidMachineAdapter receives getAdObject(), not the raw session ad.
     */
    override fun createListener(): Any? =
        AdListener(
            NativeAdJsonSerializer(),
            BidMachineAdapter(
                getAdObject(),
                null,
                AdFormat.NATIVE,
                getAdNetworkParams().getMediationInfo(),
                NativeAdBidData(),
                getAdNetworkParams().getEventHandler(),
            )
        )

    override fun createAdObject(): Any? {
        return when (getAdNetworkParams().getMediationInfo().getMediationSdk()) {
            AdSdk.ADMOB, AdSdk.GAM, AdSdk.MAX -> {
                BidMachineAdResolver.createBidMachineAd(AdFormat.NATIVE, getAdNetworkParams().getAd())
            }

            else -> getAdNetworkParams().getAd()
        }
    }

    override fun getAdNetworkParams(): AdSession = params
}
