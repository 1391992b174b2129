/*
 * Copies a myTarget NativeAd's banner fields into a JSONObject, and passes ad data through only
 * when it already is a JSONObject.
 */
package p.haeg.mediation

import com.my.target.nativeads.NativeAd
import org.json.JSONObject

internal class NativeAdDataExtractor : DataExtractor {
    override fun extractNativeAdJson(nativeAd: Any): JSONObject {
        return JSONObject().apply {
            (nativeAd as? NativeAd)?.banner?.apply {
                put("description", description)
                put("category", category)
                put("domain", domain)
                put("action_text", ctaText)
                put("title", title)
                put("has_video", hasVideo())

                // only non-blank image URLs are added
                icon?.url?.takeIf { it.isNotBlank() }?.let { put("icon", it) }
                image?.url?.takeIf { it.isNotBlank() }?.let { put("image", it) }
            }
        }
    }

    override fun extractDataJson(nativeAd: Any, adData: AdData2<*>?): JSONObject? {
        return (adData?.data as? JSONObject)
    }
}
