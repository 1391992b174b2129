/*
 * Turns a Prebid native ad into a flat JSON object of its text and image URLs; any other object
 * gives null. extractJson ignores the ad itself and returns adData's data only when that data is
 * already a JSONObject.
 */
package p.haeg.mediation

import org.json.JSONObject
import org.prebid.mobile.PrebidNativeAd

class PrebidNativeAdMapper: DataExtractor {

    override fun toJson(nativeAd: Any): JSONObject? {
        return if (nativeAd is PrebidNativeAd) {
            prebidAdToJson(nativeAd)
        } else null
    }

    private fun prebidAdToJson(nativeAd: PrebidNativeAd): JSONObject? {
        return try {
            val nativeObject = JSONObject()
            nativeObject.put("icon", nativeAd.iconUrl)
            nativeObject.put("title", nativeAd.title)
            // "body" holds sponsoredBy; the description goes under "description".
            nativeObject.put("body", nativeAd.sponsoredBy)
            nativeObject.put("callToActionText", nativeAd.callToAction)
            nativeObject.put("description", nativeAd.description)
            nativeObject.put("imageUrl", nativeAd.imageUrl)

            // Each image is keyed by its index, so the first appears under "0".
            nativeAd.images.forEachIndexed { index, image ->
                nativeObject.put("$index", image.url)
            }
            nativeObject
        } catch (e: Exception) {
            // A failure while building logs the error and gives null, not a partial object.
            ErrorLogger.log(e)
            null
        }
    }

    override fun extractJson(nativeAd: Any, adData: AdData2<*>?): JSONObject?{
        return adData?.getData() as? JSONObject
    }

}
