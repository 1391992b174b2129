/*
 * Wraps an Amazon ad for the tracking layer by supplying the ad object, an AmazonBannerAdapter2
 * and no listener.
 */
package p.haeg.mediation

import com.amazon.device.ads.DTBAdResponse
import com.mibefen.sdk.engine.AdSdk

internal class AmazonAdapter(private val params: AdSession) : AdNetworkWrapper() {

    /**
     * Under MAX mediation, the Amazon response is located inside the ad view by reflection; under
     * any other mediation, the ad view itself is the ad object.
     */
    override fun createAdObject(): Any? {
        val eSdk = getAdNetworkParams().mediatorData.getMediationSdk()
        return when (eSdk) {
            AdSdk.MAX -> fetchDtbResponse()
            else -> getAdNetworkParams().getAdView()
        }
    }

    override fun createAdapter(): AmazonBannerAdapter2 {
        return AmazonBannerAdapter2(getAdNetworkParams())
    }

    override fun createListener(): Nothing? {
        return null
    }

    override fun getAdNetworkParams() = params

    /**
     * Returns null when the DTBAdResponse class is not available, so the reflective search never
     * runs against a missing type.
     */
    private fun fetchDtbResponse(): DTBAdResponse? =
        if (ClassChecker.isClassAvailable("com.amazon.device.ads.DTBAdResponse")) {
            ReflectionUtils.findReflectedObject(
                AdObjectType.UNCACHEABLE, DTBAdResponse::class.java,
                getAdNetworkParams().getAdView(), 2
            )
        } else null
}
