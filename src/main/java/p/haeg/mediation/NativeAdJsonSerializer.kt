/*
 * Turns a BidMachine native ad into JSON, or passes through JSON that an extractor already
 * produced.
 */
package p.haeg.mediation

import io.bidmachine.nativead.NativeAd
import org.json.JSONObject

class NativeAdJsonSerializer : DataExtractor {

    override fun toJsonFromNativeAd(ad: Any): JSONObject? {
        // The BidMachine class is checked for availability before the type test; an ad of any
        // other type yields null.
        if (ClassChecker.isClassAvailable("io.bidmachine.nativead.NativeAd") && ad is NativeAd) {
            val json = JSONObject()
            json.put("title", ad.title)
            json.put("description", ad.description)
            json.put("action", ad.callToAction)
            json.put("has_video", ad.hasVideo())
            // The icon and image keys are left out, not set to null, when the asset or its URL is
            // missing.
            ad.icon?.remoteUrl?.let {
                json.put("icon", it)
            }
            ad.mainImage?.remoteUrl?.let {
                json.put("image", it)
            }
            return json
        }
        return null
    }

    override fun toJsonFromExtractor(nativeAd: Any, extractor: AdData2<*>?): JSONObject? {
        val data = extractor?.data
        return if (data is JSONObject) data else null
    }
}
