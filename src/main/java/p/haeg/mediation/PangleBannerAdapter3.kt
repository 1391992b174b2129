/*
 * Extracts creative data from a loaded Pangle banner for later reporting: bindAdView fills
 * creativeData, creativeId, mediaType and adType, and the getters return them. The creative JSON
 * comes from a configured reflective path, falling back to the ad slot's encrypted bid markup. It
 * is then given a "target_url" and checked for video. The adapter config is loaded at construction
 * and again on each refresh, and its keys drive every lookup. clearData cancels the poller and
 * drops the creative but keeps creativeId.
 */
package p.haeg.mediation

import android.webkit.WebView
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.bytedance.sdk.component.embedapplog.PangleEncryptManager
import com.bytedance.sdk.openadsdk.AdSlot
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject

class PangleBannerAdapter3(private val coroutineScope: CoroutineScope) : AdAdapter<Any>() {

    private lateinit var adConfig: AdNetworkConfig2
    private var loadedAd: DynamicPoller<*>? = null
    private var creativeData: JSONObject? = null
    private var creativeId = ""
    private var adType: AdContainer = AdContainer.NATIVE_BANNER_AD
    private var mediaType: CreativeType = CreativeType.NORMAL

    init {
        loadConfig()
    }

    // Reads the creative from the encrypted bid markup of the ad slot
    private fun parseBidCreative(view: Any?): JSONObject? {
        // These class checks keep the method from touching Pangle types that are absent at
        // runtime, returning null instead.
        if (!ClassChecker.isClassAvailable("com.bytedance.sdk.openadsdk.AdSlot")) return null
        if (!ClassChecker.isClassAvailable("com.bytedance.sdk.component.embedapplog.PangleEncryptManager")) return null
        return try {
            // Uses the first field of type AdSlot found on the view.
            val slot = ReflectionUtils.findFieldOfType(AdSlot::class.java, view, 0)
            val bidAdm = slot?.bidAdm
            if (bidAdm.isNullOrBlank()) return null
            val encryptedMessage = JSONObject(bidAdm).optString("message")
            val decrypted = PangleEncryptManager.decryptType4(encryptedMessage)
            val messageString = decrypted.second
            if (messageString.isBlank()) return null
            val root = JSONObject(messageString)
            // The array is looked up under the configured key; only its first element is kept,
            // wrapped under "creative" so applyTargetUrl and applyMediaType can read it.
            val creativeArray = root.optJSONArray(adConfig.dsConfigString.key) ?: return null
            val creativeObj = creativeArray.optJSONObject(0) ?: return null
            JSONObject().apply {
                put("creative", creativeObj)
            }
        } catch (e: Exception) {
            // Any parse or decryption failure gives null instead of an exception.
            null
        }
    }

    override fun getAdType(): CreativeType {
        return mediaType
    }

    override fun bindAdView(adView: WeakReference<Any>) {
        if (adView.get() == null) return
        // Once both an id and a creative exist, later binds change nothing; if either is missing,
        // the bind runs again.
        if (creativeId.isNotBlank() && creativeData != null) return

        // WebView-based ads are skipped.
        val nativePanAd = adView.get()?.takeIf { it !is WebView } ?: return

        creativeData = fetchCreative(nativePanAd)
            ?: parseBidCreative(nativePanAd)

        // Both steps read creativeData, so they must run after it is set.
        applyTargetUrl()
        applyMediaType()
        creativeId = AdDataBuilder.buildJson(
            AdObjectType.PANGLE_JSON_BANNER_CREATIVE_ID,
            nativePanAd,
            adConfig.dataConfig.me,
            adConfig.dataConfig.keys,
            adConfig.dataConfig.md
        )?.optString(adConfig.dataConfig.value, "") ?: ""
    }

    private fun fetchCreative(nativePan: Any?): JSONObject? {
        return AdDataBuilder.buildJson(
            type = AdObjectType.PANGLE_JSON_BANNER_DATA,
            from = nativePan,
            method = adConfig.dsConfig.me,
            keys = adConfig.dsConfig.keys,
            conds = adConfig.dsConfig.md
        )
    }

    /**
     * The non-blank "target_url" from the "dynamic_creative" JSON string wins; otherwise
     * "download_url" from an "app" object located by JsonUtils is used. The result is written at
     * the top level of creativeData.
     */
    private fun applyTargetUrl() {
        creativeData?.run {
            optJSONObject("creative")
                ?.optString("dynamic_creative")
                ?.let { dynamicCreativeStr ->
                    JSONObject(dynamicCreativeStr)
                        .optString("target_url")
                        ?.takeIf { it.isNotBlank() }
                        ?.let { put("target_url", it) }
                        ?: (JsonUtils.findJsonValue(this, "app") as JSONObject?)
                            ?.optString("download_url")
                            ?.let { put("target_url", it) }
                }
        }
    }

    private fun applyMediaType() {
        val imageMode =
            creativeData?.optJSONObject("creative")
                ?.optInt("image_mode") ?: -1
        // Only a video mode changes the defaults, and nothing here switches them back to NORMAL
        // and NATIVE_BANNER_AD.
        if (ImageModeChecker.isVideoMode(imageMode)) {
            mediaType = CreativeType.VIDEO
            adType = AdContainer.UNIFIED_NATIVE_AD_WITH_VIDEO
        }
    }

    override fun getData(): JSONObject? {
        return creativeData
    }

    override fun onRefresh() {
        loadConfig()
    }

    override fun getAdId(): String {
        return creativeId
    }

    override fun getResponseFormat(): AdContainer {
        return adType
    }

    override fun clearData() {
        loadedAd?.cancel()
        loadedAd = null
        creativeData = null
    }

    private fun loadConfig() {
        // The cast throws if the manager returns a config of another type.
        adConfig = AdConfigManager.getInstance()
            .getAdapter(AdSdk.PANGLE, AdFormat.BANNER) as AdNetworkConfig2
    }
}
