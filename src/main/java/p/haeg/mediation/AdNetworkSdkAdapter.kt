/*
 * Supplies a wrapper's parts for one session: the ad view as the ad object, an adapter from
 * AdapterSelector, and no listener.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk

internal class AdNetworkSdkAdapter(
    override val adNetworkParams: AdSession,
) : AdNetworkWrapper() {

    override fun createAdObject(): Any? {
        return when (adNetworkParams.mediatorData.adSdk) {
            AdSdk.MAX -> processMaxAd()
            else -> adNetworkParams.adView
        }
    }

    override fun createAdapter(): BaseAdAdapter {
        return AdapterSelector().createAdapter(adNetworkParams)
    }

    override fun createListener(): Nothing? = null

    /**
     * For MAX, the session payload is first set from MaxAdHelper.isNativeAd on that same view.
     */
    private fun processMaxAd(): Any? {
        adNetworkParams.adPayload = MaxAdHelper.isNativeAd(adNetworkParams.adView)
        return adNetworkParams.adView
    }
}
