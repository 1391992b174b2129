/*
 * Reads a com.my.target ad object through reflection and turns it into raw markup or a JSON
 * description, along with a creative type and a container class. parse resolves an inner object,
 * and parseType sets the data type. parseId then keeps the source for HTML creatives and sends the
 * others through parseTrackingData, which builds jsonData, adds a video or image URLs, and then
 * picks the container. The getters read private fields, so they return defaults until a parse
 * succeeds.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.adformat.AdFormat
import com.my.target.common.BaseAd
import com.my.target.common.models.ImageData
import com.my.target.common.models.VideoData
import org.json.JSONObject
import java.lang.ref.WeakReference
import java.util.ArrayList

class AdResponseParser(private val adFormat: AdFormat, private val config: AdConfigWrapper?) :
    AdAdapter<Any>() {

    /**
     * Filled only for html creatives.
     */
    private var source: String? = null
    private var jsonData: JSONObject? = null
    private var adType: CreativeType = CreativeType.NORMAL
    private var videoUrl: String? = null
    /**
     * Stays UNKNOWN when no type string can be read, so isJsonType is then false.
     */
    private var dataType: AdDataType = AdDataType.UNKNOWN

    override fun getData(): JSONObject? {
        return jsonData
    }

    override fun getAdType(): CreativeType {
        return adType
    }

    override fun getResponseFormat(): AdContainer {
        return formatClass
    }

    override fun getContentType(): String {
        return adId
    }

    override fun getMarkupSource(): String? {
        return source
    }

    override fun onAttach() {}

    /**
     * adId, the types, videoUrl and formatClass keep their values; only jsonData and source are
     * reset.
     */
    override fun clear() {
        jsonData = null
        source = null
    }

    override fun parse(adView: WeakReference<Any>) {
        // A non-blank adId means an earlier parse succeeded, so later calls do nothing; BaseAd
        // must also exist at runtime.
        if (adId.isBlank() && ClassChecker.isAvailable("com.my.target.common.BaseAd")) {
            val obj = when (adFormat) {
                // Banners pass through uncast; any other format must be a BaseAd or parsing stops.
                AdFormat.BANNER -> adView.get()
                else -> adView.get() as? BaseAd
            }
            obj?.let {
                // Without stringDetails in the config there is no key to resolve, so nothing is
                // parsed.
                config?.stringDetails?.let {
                    ReflectionUtils.resolve(
                        it.key,
                        obj,
                        it.md,
                    )?.let { type ->
                        parseType(type)
                        // Must follow parseType, because parseId branches on the dataType that
                        // parseType sets.
                        parseId(type)
                    }
                }
            }
        }
    }

    private fun parseType(data: Any) {
        ReflectionUtils2.getField(data, "type", 2, String::class.java)?.let {
            // The match ignores case; any other non-null type string is treated as JSON.
            if (it.equals(
                    "html",
                    ignoreCase = true,
                )
            ) {
                adType = CreativeType.HTML
                dataType = AdDataType.MRAID
            } else {
                dataType = AdDataType.JSON
            }
        }
    }

    private fun parseId(data: Any) {
        // A missing id becomes an empty string, which lets a later parse call try again.
        adId = ReflectionUtils2.getField(data, "id", 2, String::class.java).orEmpty()
        if (dataType == AdDataType.MRAID) {
            source = ReflectionUtils2.getField(data, "source", 2, String::class.java)
        } else {
            parseTrackingData(data)
        }
    }

    private fun putImageUrls(data: Any) {
        val icon = extractImageUrl(data, "icon")
        val image = extractImageUrl(data, "image")
        jsonData?.apply {
            icon?.let { put("icon", it) }
            image?.let { put("image", it) }
        }
        putFallbackImages(data)
    }

    private fun putFallbackImages(data: Any) {
        // Fallbacks apply only when neither icon nor image was found.
        if (jsonData?.has("icon") == true || jsonData?.has("image") == true) {
            return
        }

        extractFirstImageUrl(data, "portraitImages")?.let {
            // put returns the JSONObject itself, so once a portrait image is stored the landscape
            // images are skipped.
            if (jsonData?.put("image", it) != null) return
        }

        extractFirstImageUrl(data, "landscapeImages")?.let {
            jsonData?.put("image", it)
        }
    }

    private fun extractImageUrl(data: Any, fieldName: String): String? {
        return ReflectionUtils2.getField(
            data,
            fieldName,
            2,
            ImageData::class.java,
        )
            ?.url?.takeIf { it.isNotBlank() }
    }

    private fun extractFirstImageUrl(data: Any, fieldName: String): String? {
        val list = ReflectionUtils2.getField(
            data,
            fieldName,
            0,
            ArrayList::class.java,
        )
        // Only the first element is read; an empty list or a non-ImageData element yields null.
        return (list?.getOrNull(0) as? ImageData)
            ?.url?.takeIf { it.isNotBlank() }
    }

    private fun parseVideo(data: Any) {
        if (ClassChecker.isAvailable("com.my.target.common.models.VideoData") && ClassChecker.isAvailable(
                "com.my.target.common.models.ImageData",
            )
        ) {
            // When videoBanner resolves, the ad is marked VIDEO and no image URLs are added;
            // otherwise images are collected instead.
            ReflectionUtils.resolve(
                "videoBanner",
                data,
                1,
            )?.let { videoData ->
                videoUrl =
                    ReflectionUtils.resolve(
                        AdObjectType.MYTARGET_VIDEO_DATA_OBJECT,
                        VideoData::class.java,
                        videoData,
                        config?.stringDetails?.ml,
                    )?.url
                jsonData?.put("video", videoUrl)
                adType = CreativeType.VIDEO
            } ?: run { putImageUrls(data) }
        }
    }

    private fun parseTrackingData(data: Any) {
        val trackingLink = ReflectionUtils2.getField(data, "trackingLink", 2, String::class.java)
        val description = ReflectionUtils2.getField(data, "description", 2, String::class.java)
        val title = ReflectionUtils2.getField(data, "title", 2, String::class.java)
        jsonData =
            JSONObject().apply {
                put("landing_page", trackingLink)
                put("description", description)
                put("title", title)
            }
        parseVideo(data)
        // Must run after parseVideo, because the container choice depends on videoUrl.
        selectFormatClass()
    }

    private var adId: String = ""

    private var formatClass = AdContainer.NATIVE_AD

    private fun selectFormatClass() {
        formatClass =
            when (adFormat) {
                // Example: REWARDED with a video URL maps to REWARDED_AD_JSON and without one to
                // REWARDED_AD_JSON_2; formats not listed keep NATIVE_AD.
                AdFormat.INTERSTITIAL -> if (hasVideoUrl()) AdContainer.INTERSTITIAL_VAST else AdContainer.INTERSTITIAL_AD_JSON
                AdFormat.REWARDED -> if (hasVideoUrl()) AdContainer.REWARDED_AD_JSON else AdContainer.REWARDED_AD_JSON_2
                AdFormat.NATIVE -> if (hasVideoUrl()) AdContainer.UNIFIED_NATIVE_AD_WITH_VIDEO else AdContainer.NATIVE_AD
                else -> AdContainer.NATIVE_AD
            }
    }

    fun isJsonType(): Boolean = dataType == AdDataType.JSON

    private fun hasVideoUrl(): Boolean = !videoUrl.isNullOrBlank()
}
