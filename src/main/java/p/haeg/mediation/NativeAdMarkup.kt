/*
 * Turns a raw ad response into what a mediation adapter reports. parseResponse keeps the response
 * text, takes the first entry of the "ads" array in the decoded "adunit" value and passes its
 * "ad_markup" to parseAdMarkup. That method sets the ids, adType and dataType, and fills either
 * nativeData with JSON (native or video) or markup with an MRAID string. The getters only read
 * these fields, so they return defaults until a parse succeeds.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.adformat.AdFormat
import org.json.JSONArray
import org.json.JSONObject
import java.lang.ref.WeakReference

class NativeAdMarkup(val adFormat: AdFormat) : AdAdapter<Any>() {
    override fun onRelease() {
        // NOOP
    }

    var rawData: String? = null
    var nativeData: JSONObject? = null
    private var markup: String? = null
    private var adMarkupId: String? = null
    private var creativeId = ""
    private var adType = CreativeType.UNKNOWN
    private var dataType = AdDataType.UNKNOWN

    override fun parseResponse(data: WeakReference<Any>) {
        // A cleared reference gives the text "null", which fails to parse below and changes
        // nothing else.
        rawData = "${data.get()}"
        // Parses only while creativeId is blank. After an ad with a creative_id, later calls just
        // refresh rawData, while an ad without one is parsed again on every call.
        if (creativeId.isBlank()) {
            rawData?.let {
                // Any parse or decoding exception is swallowed, which leaves the earlier state in
                // place.
                runCatching {
                    val entity = JSONObject(it)
                    ClassChecker.decompress(entity.optString("adunit"))?.takeIf { it.isNotBlank() }?.let {
                        val data = JSONObject(it).optJSONArray("ads")
                        if (data?.length() != 0) {
                            data?.optJSONObject(0)?.optJSONObject("ad_markup")?.let { adMarkup ->
                                parseAdMarkup(adMarkup)
                            }
                        }
                    }
                }
            }
        }
    }

    private fun parseAdMarkup(adMarkup: JSONObject) {
        creativeId = adMarkup.optString("creative_id", "")
        adMarkupId = adMarkup.optString("id", "")
        // template_type "native" wins even when videoUrl is set. A non-blank videoUrl comes next,
        // and anything else is treated as MRAID markup.
        if (adMarkup.optString("template_type", "") == "native") {
            adType = CreativeType.NORMAL
            dataType = AdDataType.JSON
            parseNativeAd(adMarkup)
        } else {
            val videoUrl = adMarkup.optString("videoUrl", "")
            if (videoUrl.isNotBlank()) {
                adType = CreativeType.VIDEO
                parseVideoAd(adMarkup, videoUrl)
                dataType = AdDataType.JSON
            } else {
                adType = CreativeType.NORMAL
                dataType = AdDataType.MRAID
                parseMarkupUrl(adMarkup)
            }
        }
    }

    private fun parseMarkupUrl(adMarkup: JSONObject) {
        val vmUrl = adMarkup.optString("vm_url", "")
        // vm_url takes precedence and is used verbatim, so adm is not read.
        if (vmUrl.isNotBlank()) {
            markup = vmUrl
            return
        }

        val admMarkup: String = adMarkup.optString("adm") ?: adMarkup.optString("adMarkup")

        if (admMarkup.isNotBlank()) {
            // A blank adm leaves markup as it was, which is null on a first parse.
            val isCompressed = adMarkup.optBoolean("isCompressed", false)
            markup = if (isCompressed) {
                ClassChecker.decompress(admMarkup)
            } else {
                ClassChecker.decode(admMarkup)
            }
        }
    }

    private fun parseVideoAd(adMarkup: JSONObject, videoUrl: String) {
        val clickUrl = adMarkup.optString("landingPage") ?: adMarkup.optString("clickUrl")
        val iconUrl = adMarkup.optString("iconUrl") ?: adMarkup.optString("icon")
        val trackers = JSONArray()
        val trackingUrls = adMarkup.optJSONArray("trackingUrls")

        trackingUrls?.length()?.let { length ->
            for (i in 0 until length) {
                val trackingUrl = trackingUrls.optString(i)
                trackers.put(trackingUrl)
            }
        }

        val description = adMarkup.optString("description")
        val native = JSONObject().apply {
            put("landingPage", clickUrl)
            put("videoUrl", videoUrl)
            put("iconUrl", iconUrl)
            put("description", description)
            put("trackers", trackers)
        }
        nativeData = native
    }

    override fun getDataType(): AdDataType {
        return dataType
    }

    private fun parseNativeAd(adMarkup: JSONObject) {
        var appName = ""
        var appDescription = ""
        var landingPage = ""
        var imageLink = ""

        // The image falls back from the APP_ICON url to the MAIN_IMAGE url, then to vm_url. For
        // example, a blank APP_ICON url and a MAIN_IMAGE url "x" give image_link "x".
        adMarkup.optJSONObject("template_settings")?.apply {
            optJSONObject("normal_replacements")?.apply {
                appName = optString("APP_NAME", "")
                appDescription = optString("APP_DESCRIPTION", "")
                landingPage = optString("CTA_BUTTON_URL", "")
            }

            optJSONObject("cacheable_replacements")?.apply {
                imageLink = optJSONObject("APP_ICON")?.optString("url", "") ?: ""

                if (imageLink.isBlank()) {
                    optJSONObject("MAIN_IMAGE")?.apply {
                        imageLink = optString("url", "")
                    }
                }
            }
        }

        if (imageLink.isBlank()) {
            imageLink = adMarkup.optString("vm_url", "")
        }

        // Falls back to the first tpat clickUrl entry, then to the first download.ctaClick entry;
        // the length checks skip empty arrays.
        if (landingPage.isBlank()) {
            val tpat = adMarkup.optJSONObject("tpat")
            if (tpat != null) {
                val landingUrl = tpat.optJSONArray("clickUrl")
                if (landingUrl != null && landingUrl.length() > 0) {
                    landingPage = landingUrl.optString(0, "")
                }

                if (landingPage.isBlank()) {
                    val downloadCtaClick = tpat.optJSONArray("download.ctaClick")
                    if (downloadCtaClick != null && downloadCtaClick.length() > 0) {
                        landingPage = downloadCtaClick.optString(0, "")
                    }
                }
            }
        }

        val native = JSONObject().apply {
            put("landingPage", landingPage)
            put("description", appDescription)
            put("title", appName)
            // image_link is omitted when every source was blank, whereas the other three keys are
            // always written, possibly empty.
            if (imageLink.isNotBlank()) {
                put("image_link", imageLink)
            }
        }

        nativeData = native
    }

    override fun getAdType(): CreativeType {
        return adType
    }

    override fun getAdId() = creativeId

    /**
     * For banners the result follows dataType: native and video give NATIVE_AD, while MRAID or no
     * parse yet gives null, as do unlisted formats.
     */
    override fun getResponseFormat() = when (adFormat) {
        AdFormat.BANNER -> {
            if (dataType == AdDataType.JSON) {
                AdContainer.NATIVE_AD
            } else null
        }

        AdFormat.NATIVE -> {
            AdContainer.NATIVE_AD
        }

        AdFormat.INTERSTITIAL -> {
            AdContainer.INTERSTITIAL_AD_JSON
        }

        AdFormat.REWARDED -> {
            AdContainer.REWARDED_AD_JSON
        }

        else -> {
            null
        }
    }

    /**
     * markup is set only by the MRAID branch, never for native or video ads.
     */
    override fun getPlacementId(): String? {
        return markup
    }

    /**
     * creativeId, adMarkupId, adType and dataType survive this reset. The getters still describe
     * the earlier ad, and a non-blank creativeId keeps parseResponse from parsing again.
     */
    override fun clearData() {
        markup = null
        nativeData = null
        rawData = null
    }

    override fun getData(): JSONObject? {
        return nativeData
    }

    /**
     * Null before any parse, and empty when the markup has no "id".
     */
    fun getAdMarkupId() = adMarkupId
}
