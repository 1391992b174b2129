/*
 * Converts a MaxAd into JSON, with its native assets, network, DSP, revenue and size details. It
 * can also reshape a stored ORTB response so that its value sits under a native key.
 */
package p.haeg.mediation

import com.applovin.mediation.MaxAd
import com.applovin.mediation.nativeAds.MaxNativeAd
import org.json.JSONException
import org.json.JSONObject

class MaxNativeAdExtractor : DataExtractor {

    @Throws(JSONException::class)
    override fun toJson(nativeAd: Any): JSONObject {
        return JSONObject().apply {
            (nativeAd as? MaxAd)?.apply {
                this.nativeAd?.apply {
                    icon?.let {
                        put("icon", it.uri)
                    }
                    put("advertiser", advertiser)
                    put("body", body)
                    put("callToActionText", callToAction)
                    put("mediaContentAspectRatio", mediaContentAspectRatio)
                    put("title", title)
                }
                put("dspName", dspName)
                put("dspId", dspId)
                put("networkName", networkName)
                put("networkPlacement", networkPlacement)
                put("placement", placement)
                put("revenue", revenue)
                put("revenuePrecision", revenuePrecision)
                put("adReviewCreativeId", adReviewCreativeId)
                // Written as width by height, for example "320x50".
                put("size", "${size.width}x${size.height}")
            }
        }
    }

    override fun extract(nativeAd: Any, extractor: AdData2<*>?): JSONObject? {
        // Returns null unless the extractor carries its data as a JSONObject.
        return (extractor?.data as? JSONObject)?.let { data -> insertNativeResponse(data) }
    }

    internal fun insertNativeResponse(data: JSONObject): JSONObject {
        try {
            // Walks ortb_response, then value, then native, descending only through keys that
            // exist.
            val pathKeys = "ortb_response.value.native".split(".")
            var existingJson = data
            pathKeys.forEachIndexed { index, s ->
                if (existingJson.has(s)) {
                    existingJson = existingJson.getJSONObject(s)
                } else if (index == pathKeys.lastIndex) {
                    // For example, {"ortb_response":{"value":{"assets":[]}}} becomes
                    // {"ortb_response":{"value":{"native":{"assets":[]}}}}. If ortb_response is
                    // missing, getJSONObject throws, the error is logged, and data comes back
                    // unchanged.
                    data.getJSONObject(pathKeys[0])
                        .put(pathKeys[1], JSONObject().put(pathKeys[2], existingJson))
                    return data
                }
            }
        } catch (e: Exception) {
            ErrorLogger.log(e)
        }
        // Also reached when native already exists, leaving data untouched.
        return data
    }
}
