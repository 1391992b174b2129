/*
 * Converts a Bigo NativeAd into a JSONObject of its text fields and flags, or returns JSON data
 * that an extractor already holds.
 */
package p.haeg.mediation

import org.json.JSONObject
import sg.bigo.ads.api.NativeAd

class NativeAdJsonConverter : DataExtractor {
    override fun <T> toJson(ad: T): JSONObject? {
        // The class check comes before the `is NativeAd` test, so apps without the Bigo SDK get
        // null instead of a class-loading error.
        if (ClassUtils.isClassAvailable("sg.bigo.ads.api.NativeAd") && ad is NativeAd) {
            val jsonObject = JSONObject()

            // With org.json, putting a null value removes the key, so null text fields are left
            // out of the result.
            jsonObject.put("title", ad.title)
            jsonObject.put("description", ad.description)
            jsonObject.put("action", ad.callToAction)
            ad.creativeType?.name?.let { jsonObject.put("type", it) }
            jsonObject.put("advertiser", ad.advertiser)
            jsonObject.put("warning", ad.warning)
            jsonObject.put("hasIcon", ad.hasIcon())
            // The video flag is present only when a controller exists and is never written as
            // false.
            if (ad.videoController != null) {
                jsonObject.put("has_video_controller", true)
            }

            return jsonObject
        } else {
            return null
        }
    }

    /**
     * Ignores nativeAd and returns the extractor's data only when it is already a JSONObject.
     */
    override fun <T> extractJsonData(nativeAd: T, extractor: AdData2<*>?): JSONObject? {
        val jsonData = extractor?.data
        if (jsonData is JSONObject) {
            return jsonData
        }
        return null
    }
}
