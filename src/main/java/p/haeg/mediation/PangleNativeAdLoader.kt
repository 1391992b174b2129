/*
 * Pulls a Pangle native ad's creative id, landing page, image or video link and description out of
 * a PAGNativeAd using reflection rules from a NativeAdConfig2, and stores them as a JSON object
 * returned by getData. The config is loaded at construction and again on refresh, and clearData
 * drops both it and the JSON. bindAdView drives the work: it reads the ids, resolves the landing
 * URL, then builds creativeJson.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAd
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAdData
import java.lang.ref.WeakReference
import org.json.JSONObject

class PangleNativeAdLoader(
    private val adObject: Any?
) : AdAdapter<Any>() {

    private var creativeId = ""

    private var adConfig: NativeAdConfig2? = null
    private var creativeJson : JSONObject? = null

    init {
        loadAdConfig()
    }

    override fun getAdType(): CreativeType = CreativeType.UNKNOWN

    override fun getAdId(): String = creativeId

    override fun getResponseFormat(): Nothing? = null

    override fun clearData(){
        creativeJson = null
        adConfig = null
    }

    override fun getData() = creativeJson

    override fun refresh() {
        loadAdConfig()
    }

    /**
     * The adView argument is not read, and all data comes from adObject. creativeId is set before
     * the click id check, so an empty click id keeps the new id but builds no creativeJson.
     */
    override fun bindAdView(adView: WeakReference<Any>) {
        if(ClassChecker.isClassAvailable("com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAd")){
            adObject?.let {
                val pangleAd = it as? PAGNativeAd
                pangleAd?.also {
                    val nativeAdData =
                        AdDataBuilder.buildJson(
                            type = AdObjectType.PANGLE_NATIVE_JSON_DATA,
                            adObject = pangleAd.nativeAdData,
                            foundFieldName = adConfig?.jsonDetails?.me,
                            fieldArray = adConfig?.jsonDetails?.keys,
                            genericDeclaredFields = adConfig?.jsonDetails?.md
                        )
                    nativeAdData?.let { jsonNativeData ->
                        creativeId = jsonNativeData.optString(adConfig?.jsonDetails?.value, "")

                        val clickId = jsonNativeData.optString(adConfig?.stringDetails?.key)

                        if(clickId.isNullOrEmpty()) return

                        val foundLandingPage = resolveLandingUrl(pangleAd, clickId)

                        buildCreativeJson(foundLandingPage, pangleAd)
                    }
                }
            }
        }
    }

    private fun resolveLandingUrl(pagNativeAd: PAGNativeAd, clickId: String): String? {
        // Google Play link: either a plain URL or JSON with the app's download_url (first creative)
        AdMarkupResolver.findMatch<String>(
            AdObjectType.PANGLE_NATIVE_GOOGLE_PLAY,
            pagNativeAd,
            "play.google.com",
            genericDeclaredFields = 4
        )?.let { raw ->
            val url = raw.url
            if (!url.isNullOrEmpty()) {
                if (!url.startsWith("{")) return url  // already a clean URL, no JSON parsing needed

                // A JSON payload is read as {"creatives":[{"app":{"download_url":...}}]} or, with
                // no creatives array, as {"app":{...}}. A missing download_url yields an empty
                // string, a missing app object yields null, and malformed JSON throws
                // JSONException out of bindAdView.
                val jsonObject = JSONObject(url)
                val creative0 = jsonObject.optJSONArray("creatives")
                    ?.optJSONObject(0)
                    ?: jsonObject

                val appJsonObj = creative0.optJSONObject("app")
                return appJsonObj?.optString("download_url")
            }
        }

        // Reached only when the Play Store search found nothing or an empty URL. The search depth
        // follows the click id, so click id "abc" gives maxDepth 4, and values that look like JSON
        // are skipped.
        return AdMarkupResolver.findAllMatches<String>(
            type = AdObjectType.PANGLE_NATIVE_LANDING_PAGE,
            adObject = pagNativeAd.nativeAdData,
            matchFinal = clickId,
            maxDepth = clickId.length + 1,
            genericDeclaredFields = adConfig?.stringDetails?.md
        )
            .filter { holder -> !(holder.url as? String ?: "").startsWith("{") }
            .firstNotNullOfOrNull { it.url as? String }
    }

    private fun buildCreativeJson(landingPage: String?, pangleAdData : PAGNativeAd) {
        val image = if (pangleAdData.nativeAdData.mediaType ==
            PAGNativeAdData.PAGNativeMediaType.PAGNativeMediaTypeImage
        ) {
            Pair("image_link", pangleAdData.nativeAdData.icon.imageUrl)
        } else {
            Pair("video_link", findVideoUrl(pangleAdData))
        }

        // org.json's put removes the key when the value is null, so a null landing page leaves
        // landingPage out instead of storing null.
        creativeJson = JSONObject().apply {
            put("landingPage", landingPage)
            put(image.first, image.second)
            put("creativeId", creativeId)
            put("description", pangleAdData.nativeAdData.description)
        }
    }

    private fun findVideoUrl(pangleAdData : PAGNativeAd): String {
        val jsonObject = AdMarkupResolver.findByKey(
            pangleAdData.nativeAdData,
            adConfig?.data?.key ?: "",
            adConfig?.data?.md
        )

        jsonObject?.let {
            val jsonString = jsonObject.source
            if(jsonString!=null) {
                val jsonUrls = StringExtractor.extractStrings(
                    jsonString,
                    adConfig?.data?.ml
                )
                // With no reg in the config no candidate matches, so control falls to the .mp4
                // search below.
                val foundVideoUrl = jsonUrls.firstOrNull { candidate ->
                    adConfig?.data?.reg?.let { reg ->
                        Regex(reg).findAll(candidate).toList().isNotEmpty()
                    } ?: false
                }
                if (foundVideoUrl != null) return foundVideoUrl
            }
        }

        // Returns an empty string, never null, when no extracted string ends in .mp4.
        return StringExtractor.extractStrings(pangleAdData, 2).firstOrNull { it.endsWith(".mp4") } ?: ""
    }

    /**
     * The nullable cast lets a missing adapter entry leave adConfig null, and the later ?. lookups
     * then pass nulls along.
     */
    private fun loadAdConfig() {
        adConfig =
            AdConfigManager.getInstance()
                .getAdapter(AdSdk.PANGLE, AdFormat.NATIVE) as NativeAdConfig2?
    }
}
