/*
 * Pulls creative details out of a Vungle ad object for the AdAdapter getters. extractAdData reads
 * the creative id, reaches the internal AdPayload reflectively and classifies the creative as
 * video or normal; it then fills data with JSON via buildNativeJson or buildNativeAdJson, or
 * placementId with HTML via buildHtml, setting dataType to match. getResponseFormat maps the ad
 * format and dataType to a container.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.adformat.AdFormat
import com.vungle.ads.BaseAd
import com.vungle.ads.NativeAd
import com.vungle.ads.internal.AdInternal
import com.vungle.ads.internal.model.AdPayload
import org.json.JSONArray
import org.json.JSONObject
import java.lang.ref.WeakReference

class VungleAdWrapper(private val adFormat: AdFormat) : AdAdapter<Any?>() {
    private var adId: String = ""
    private var dataType: AdDataType = AdDataType.UNKNOWN
    private var uaType: CreativeType = CreativeType.UNKNOWN
    private var data: JSONObject? = null
    private var placementId: String? = null
    private var advertisement: AdPayload? = null
    private var adUnitId: String? = null

    override fun extractAdData(adViewObj: WeakReference<Any?>) {
        // Runs only while adId is blank; adId is set before the other steps, so after a creative
        // id is found later calls do nothing even if a later step threw, while a null creative id
        // leaves it blank for a retry.
        if (adId.isBlank() && ClassChecker.isClassLoaded("com.vungle.ads.BaseAd") && adViewObj.get() != null) {
            try {
                val baseAdReasource = adViewObj.get() as? BaseAd
                adId = baseAdReasource?.creativeId ?: ""

                if (ClassChecker.isClassLoaded("com.vungle.ads.internal.AdInternal")) {
                    val adInternalResource = ReflectionUtils.findObject<AdInternal>(
                        AdObjectType.VUNGLE_INTERNAL_AD_OBJECT,
                        AdInternal::class.java,
                        baseAdReasource,
                        1
                    )
                    advertisement = adInternalResource?.advertisement
                }

                adUnitId = advertisement?.adUnit()?.id
                var creativeUrl = advertisement?.adUnit()?.templateSettings?.normalReplacements?.get("ORIGINAL_VIDEO_URL")
                // The video URL comes from ORIGINAL_VIDEO_URL, else MAIN_STREAM; either one being
                // present makes the creative VIDEO.
                if (creativeUrl.isNullOrBlank()) {
                    creativeUrl = advertisement?.adUnit()?.templateSettings?.normalReplacements?.get("MAIN_STREAM")
                }

                uaType = if (creativeUrl.isNullOrBlank()) CreativeType.NORMAL else CreativeType.VIDEO
                if (uaType == CreativeType.VIDEO) {
                    buildNativeJson(advertisement, creativeUrl)
                    dataType = AdDataType.JSON
                    // Full-screen video stops here; otherwise the steps below may change dataType,
                    // e.g. a non-native video banner ends as MRAID with data still holding the
                    // video JSON.
                    if (adFormat.isFullScreenFormat()) return
                }

                val isNativeAd = ClassChecker.isClassLoaded("com.vungle.ads.NativeAd") && adViewObj.get() is NativeAd

                if (adFormat == AdFormat.NATIVE || isNativeAd) {
                    dataType = AdDataType.JSON
                    buildNativeAdJson(adViewObj.get(), advertisement)
                    return
                }

                dataType = AdDataType.MRAID
                buildHtml(advertisement)
            } catch (e: Exception) {
                ErrorLogger.log(e)
            }
        }
    }

    fun buildNativeJson(ad: AdPayload?, creativeUrl: String?) {
        if (ad == null) return
        val adUnit = ad.adUnit() ?: return

        // Landing page order: non-blank CTA_BUTTON_URL, then non-blank deeplinkUrl, then a Play
        // Store URL built from APP_STORE_ID.
        val cta = (adUnit.templateSettings?.normalReplacements?.get("CTA_BUTTON_URL").takeIf { !it.isNullOrBlank() }
            ?: adUnit.deeplinkUrl).takeIf { !it.isNullOrBlank() }
            ?: AdUtils.buildPlayStoreUrl(adUnit.templateSettings?.normalReplacements?.get("APP_STORE_ID"))

        val mainImage = adUnit.templateSettings?.cacheableReplacements?.get("APP_ICON")?.url
            ?: adUnit.templateSettings?.cacheableReplacements?.get("EC_IMAGE")?.url

        val tpatsArray = JSONArray()
        // Tracking URL lists from every tpat event are merged into one flat array.
        adUnit.tpat?.values?.flatten()?.forEach { tpatsArray.put(it) }

        this.data = JSONObject().apply {
            put("landingPage", cta)
            put("videoUrl", creativeUrl)
            put("iconUrl", mainImage)
            put("description", adUnit.templateSettings?.normalReplacements?.get("APP_LONG_DESCRIPTION"))
            put("trackers", tpatsArray)
        }
    }

    fun buildHtml(ad: AdPayload?) {
        if (ad == null) return
        // The flag must be the exact string "true"; otherwise ADM_HTML is used only when
        // non-blank, and if neither applies placementId keeps its previous value.
        if (ad.getMRAIDArgsInMap()["EC_HTML_COMPRESS"] as? String == "true") {
            val compressedSource = ad.getMRAIDArgsInMap()["EC_HTML"] as? String
            this.placementId = ClassChecker.decompressHtml(compressedSource)
        } else {
            (ad.getMRAIDArgsInMap()["ADM_HTML"] as? String)?.takeIf { !it.isBlank() }?.let {
                this.placementId = ClassChecker.extractHtml(it)
            }
        }
    }

    fun buildNativeAdJson(ad: Any?, bAd: AdPayload?) {
        val adUnit = bAd?.adUnit()
        val imgUrl = adUnit?.templateSettings?.cacheableReplacements?.get("APP_ICON")?.url
        val nativeAd = ad as? NativeAd

        // A non-NativeAd object leaves data unchanged, so an earlier video JSON survives;
        // landingPage here has no Play Store fallback.
        if (nativeAd != null) {
            this.data = JSONObject().apply {
                put("landingPage", adUnit?.templateSettings?.normalReplacements?.get("CTA_BUTTON_URL").takeIf { !it.isNullOrBlank() } ?: adUnit?.deeplinkUrl)
                put("description", nativeAd.getAdBodyText())
                put("title", nativeAd.getAdTitle())
                imgUrl?.let { put("image_link", it) }
            }
        }
    }

    override fun prepare() {}

    override fun getDataType() = dataType
    override fun getAdType() = uaType
    override fun getAdId() = adId

    override fun getResponseFormat(): AdContainer? {
        return when (adFormat) {
            AdFormat.NATIVE -> AdContainer.NATIVE_AD
            AdFormat.INTERSTITIAL -> AdContainer.INTERSTITIAL_AD_JSON
            AdFormat.REWARDED -> AdContainer.REWARDED_AD_JSON
            // Banners report NATIVE_AD only when extraction produced JSON.
            AdFormat.BANNER -> if (dataType == AdDataType.JSON) AdContainer.NATIVE_AD else null
            else -> null
        }
    }

    override fun getPlacementId() = placementId
    /**
     * adId, dataType, uaType and adUnitId are kept, so once adId is non-blank extractAdData will
     * not refill the cleared fields.
     */
    override fun clearData() {
        placementId = null
        data = null
        advertisement = null
    }

    override fun getData() = data
    fun isVideo() = uaType == CreativeType.VIDEO
    fun getAdUnitId(): String? = adUnitId
}
