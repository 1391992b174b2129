/*
 * Turns a Pangle native ad into a JSON object of its display fields, or reads already extracted
 * JSON back out of AdData2.
 */
package p.haeg.mediation

import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAd
import org.json.JSONObject

class PangleNativeExtractor : DataExtractor {
    override fun toJson(nativeAd: Any): JSONObject? {
        // Anything that is not a PAGNativeAd, or one without native data, gives null.
        if (nativeAd !is PAGNativeAd) return null
        val nativeAdData = nativeAd.nativeAdData ?: return null
        return JSONObject().apply {
            put("icon", nativeAdData.icon.imageUrl)
            put("description", nativeAdData.description)
            put("title", nativeAdData.title)
            put("buttonText", nativeAdData.buttonText)
            put("mediaType", nativeAdData.mediaType.name)
        }
    }

    override fun extractJson(nativeAd: Any, extractor: AdData2<*>?): JSONObject? {
        // Null when the extractor or its data is missing, or when the data is not a JSONObject.
        return extractor?.data as? JSONObject
    }
}
