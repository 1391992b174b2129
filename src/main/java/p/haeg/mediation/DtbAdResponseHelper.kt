/*
 * Returns the DTBAdResponse that InAppBidding holds for an ad format and mediation ad unit id; the
 * other two entry points unwrap a session or its mediator data into those arguments, and a null
 * input yields null.
 */
package p.haeg.mediation

import com.amazon.device.ads.DTBAdResponse
import com.mibefen.sdk.engine.adformat.AdFormat
import com.mibefen.sdk.engine.adnetworks.inappbidding.InAppBidding

object DtbAdResponseHelper {
    fun getAmazonResponse(
        inAppBidding: InAppBidding?,
        mediationData: MediatorExtraData?
    ): DTBAdResponse? {
        return mediationData?.let {
            getAmazonResponseForUnit(inAppBidding, it.adFormat(), it.mediationAdUnitId())
        }
    }

    fun getAmazonResponseForUnit(
        inAppBidding: InAppBidding?,
        adFormat: AdFormat,
        mediationAdUnitId: String
    ): DTBAdResponse? {
        // The by-name check keeps the is-test below from loading DTBAdResponse when that library
        // is absent; a held object of any other type also yields null.
        return if (ClassUtils.classExists("com.amazon.device.ads.DTBAdResponse")) {
            val obj = inAppBidding?.getAmazonObject(adFormat, mediationAdUnitId)
            if (obj is DTBAdResponse) {
                obj
            } else {
                null
            }
        } else null
    }

    fun getAmazonResponseFromParams(
        networkParams: AdSession?
    ): DTBAdResponse? {
        return networkParams?.let { getAmazonResponse(it.inAppBidding(), it.mediatorData()) }
    }
}
