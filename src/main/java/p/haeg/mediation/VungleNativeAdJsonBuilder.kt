/*
 * Returns native-ad JSON built either from the text getters of a Vungle NativeAd or from data an
 * extractor already holds.
 */
package p.haeg.mediation

import com.vungle.ads.NativeAd
import org.json.JSONObject

/**
 * Data extraction implementation for Vungle SDK.
 * Puts the texts of a Vungle native ad into a JSON object.
 */
internal class VungleNativeAdJsonBuilder : DataExtractor {

    override fun buildNativeAdJson(nativeAd: Any): JSONObject? {
        val isVungleAvailable = ClassChecker.isAvailable("com.vungle.ads.NativeAd")
        // Without the Vungle SDK at runtime, no JSON is produced.
        if (!isVungleAvailable) return null

        // Input that is not a NativeAd still yields an empty JSONObject rather than null.
        return JSONObject().also { json ->
            (nativeAd as? NativeAd)?.let { ad ->
                json.put("description", ad.getAdBodyText())
                json.put("title", ad.getAdTitle())
                json.put("action_text", ad.getAdCallToActionText())
                json.put("ad_start_rating", ad.getAdStarRating())
                json.put("sponsored_text", ad.getAdSponsoredText())
            }
        }
    }

    override fun buildJsonFromExtractor(
        nativeAd: Any,
        extractor: AdData2<*>?,
    ): JSONObject? {
        // nativeAd is not used; the result is null when the extractor is null or its data is not a
        // JSONObject.
        return extractor?.getData() as? JSONObject
    }
}
