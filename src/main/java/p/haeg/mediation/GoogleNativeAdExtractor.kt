/*
 * Flattens a Google Mobile Ads NativeAd into a JSONObject of its text fields, icon URI and image
 * URIs. The work is only attempted when the NativeAd class is on the classpath.
 * extractJsonFromData ignores the ad itself and passes through the AdData2 payload when that
 * payload is already a JSONObject.
 */
package p.haeg.mediation

import com.google.android.gms.ads.nativead.NativeAd
import org.json.JSONObject

class GoogleNativeAdExtractor : DataExtractor {
    override fun extractNativeAdJson(nativeAd: Any): JSONObject? {
        // Because && short-circuits, the is NativeAd test is never evaluated when the Google class
        // is absent.
        return if (ClassChecker.isClassAvailable("com.google.android.gms.ads.nativead.NativeAd") && nativeAd is NativeAd) {
            createNativeAdJSONObject(nativeAd)
        } else null
    }

    fun createNativeAdJSONObject(nativeAd: NativeAd): JSONObject? {
        return try {
            val nativeAdJsonObject = JSONObject()
            // org.json's put removes the key for a null value, so absent fields simply do not
            // appear in the result.
            nativeAdJsonObject.put("icon", nativeAd.icon?.uri)
            nativeAdJsonObject.put("advertiser", nativeAd.advertiser)
            nativeAdJsonObject.put("body", nativeAd.body)
            nativeAdJsonObject.put("callToActionText", nativeAd.callToAction)
            nativeAdJsonObject.put("headline", nativeAd.headline)
            nativeAdJsonObject.put("price", nativeAd.price)
            // starRating is a nullable Double, and the cast selects the put(String, Object)
            // overload rather than put(String, double).
            nativeAdJsonObject.put("starRating", nativeAd.starRating as Any?)
            nativeAdJsonObject.put("store", nativeAd.store)
            // Images are keyed by position as "0", "1" and so on, at the top level alongside the
            // named fields.
            nativeAd.images.forEachIndexed { index, nativeAdImage ->
                nativeAdJsonObject.put(index.toString(), nativeAdImage.uri)
            }
            nativeAdJsonObject
        } catch (e: Exception) {
            ErrorLogger.logException(e)
            null
        }
    }

    override fun extractJsonFromData(nativeAd: Any, adData: AdData2<*>?): JSONObject? {
        val json = adData?.data
        // A null adData or a payload of any other type gives null.
        return if(json is JSONObject) {
            json
        }else {
            null
        }
    }
}
