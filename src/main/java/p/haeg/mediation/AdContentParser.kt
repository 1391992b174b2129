/*
 * Extracts identifiers and creative content from a Base64-encoded ad payload and serves them
 * through the AdAdapter getters. parseAdView decodes the payload and finds the nested creative
 * object under "media". parseContentType then sets contentType and contentSource, parseAdType sets
 * contentFormat, and dispatchContent sends the "content" string to the JSON, VAST or MRAID
 * handler. Redirect creatives skip content parsing and read "hbMeta" for a dspId instead. Results
 * sit in mutable fields that clearData wipes.
 */
package p.haeg.mediation

import android.util.Base64
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import java.lang.ref.WeakReference
import java.net.URLDecoder
import java.nio.charset.StandardCharsets
import org.json.JSONObject

class AdContentParser(val adFormat: AdFormat) : AdAdapter<Any>() {

    private var data: JSONObject? = null

    private var creativeId: String? = null
    private var markup: String? = null

    private var dspId: String? = null
    private var decodedContent: String? = null

    /**
     * contentFormat comes from the creative's "adType" and contentType from its "contentType";
     * different getters read each one.
     */
    private var contentFormat = CreativeType.UNKNOWN
    private var contentSource = AdDataType.UNKNOWN

    private var contentType = CreativeType.UNKNOWN
    var mediatorAd: MediatorAd? = null

    init {
        initMediatorAd()
    }

    /**
     * The Base64 step runs only for VAST_ENCODED content, and invalid Base64 makes decode throw,
     * so the raw text is kept. The result is then URL-decoded, so "%3CVAST%3E" becomes "<VAST>",
     * again falling back to the input on failure.
     */
    private fun decodeVastContent(vastContent: String) {
        // Maybe Base64 ?
        val decoded = if (contentType == CreativeType.VAST_ENCODED) {
            val base64decoded = runCatching {
                String(Base64.decode(vastContent, Base64.DEFAULT), StandardCharsets.UTF_8)
            }.getOrNull()

            base64decoded ?: vastContent

        } else vastContent

        // Maybe URL encoded ?
        decodedContent = runCatching {
            URLDecoder.decode(decoded, "UTF-8")
        }.getOrNull() ?: decoded
    }

    /**
     * Must run after parseContentType because the branch depends on contentSource; UNKNOWN leaves
     * every content field untouched.
     */
    private fun dispatchContent(data: JSONObject) =
        JsonUtils.runSafely {
            val raw = data.optString("content")

            when (contentSource) {
                AdDataType.JSON -> parseJsonContent(raw)
                AdDataType.VAST -> decodeVastContent(raw)
                AdDataType.MRAID -> parseMarkup(raw)
                else -> {
                    // Do nothing
                }
            }
        }


    /**
     * Any other adType maps to NORMAL, including a missing one, which reads as "".
     */
    private fun parseAdType(adJson: JSONObject) = JsonUtils.runSafely {
        adJson.optString("adType", "").also {
            contentFormat = when (it) {
                "VIDEO" -> CreativeType.VIDEO
                "MRAID" -> CreativeType.HTML
                else -> CreativeType.NORMAL
            }
        }
    }

    private fun parseMarkup(adContent: String) {
        // Interstitials never keep markup. For other formats a parse failure gives null, while a
        // missing "markup" key gives org.json's empty string.
        this.markup = if (adFormat == AdFormat.INTERSTITIAL) {
            null
        } else {
            runCatching {
                JSONObject(adContent).optString("markup")
                    ?.let { URLDecoder.decode(it, "UTF-8") }
            }.getOrNull()
        }
    }

    override fun parseAdView(adView: WeakReference<Any>) {
        // Once a non-empty creativeId is stored, later payloads are ignored until clearData resets
        // it.
        if (creativeId?.isNotEmpty() == true) {
            return
        }
        if (adView.get() !is String) {
            return
        }
        try {
            val userData = Base64.decode(adView.get() as String, Base64.DEFAULT)
            var detectInfo = String(userData, StandardCharsets.UTF_8)
            // Cut the payload out of any surrounding text
            if (!detectInfo.startsWith("{")) {
                // Drops any text before the first "{". A payload with no "{" makes indexOf return
                // -1 and substring throw, which ends in the catch below.
                detectInfo = detectInfo.substring(detectInfo.indexOf("{"), detectInfo.lastIndexOf("}"))
            }
            val root = JSONObject(detectInfo)
            val media = root.optJSONObject("media")
            val jsonValue = if (media != null) {
                findJsonContaining(media, "contentType")
            } else null
            // The value found for "contentType" is unwrapped one level, and its first key's value
            // must be an object: {"k":{"creativeId":"7"}} yields the inner object. An empty object
            // makes next() throw, which is logged.
            val jsonObject = (
                if (jsonValue is JSONObject) {
                    jsonValue
                } else null
                )?.optJSONObject(jsonValue?.keys()?.next() as String)
            if (jsonObject != null) {
                creativeId = jsonObject.optString("creativeId")
                // Redirect creatives stop here, so contentFormat, contentSource and the content
                // fields keep their earlier values.
                if (parseContentType(jsonObject) != null && isAdMobRedirect(contentType)) {
                    parseHbMeta(root)
                    return
                }
                parseAdType(jsonObject)
                dispatchContent(jsonObject)

            }
        } catch (e: Exception) {
            ErrorLogger.log(e)
            return
        }
    }

    override fun resetState() {
        initMediatorAd()
    }

    override fun getAdIdentifier(adView: Any?): String? {
        return markup
    }

    /**
     * hbMeta is Base64-encoded JSON. dspId is stored only when isHB is true and "dspid" is
     * non-blank; otherwise the previous dspId stays.
     */
    private fun parseHbMeta(outerJson: JSONObject): JSONObject? = JsonUtils.runSafely {
        (findJsonValue(outerJson, "hbMeta") as String?)?.let {

            val decoded = Base64.decode(it, Base64.DEFAULT)
            val hbContent = String(decoded, StandardCharsets.UTF_8)

            val hbObject = JSONObject(hbContent)

            val isHB = hbObject.optBoolean("isHB")
            val dspId = hbObject.optString("dspid", "")

            if (isHB && dspId.isNotBlank()) {
                this.dspId = dspId
            }

            hbObject
        }
    }

    override fun getDataType(): AdDataType {
        return contentSource
    }

    /**
     * Compares the raw "contentType" string with each CreativeType's typeName, with UNKNOWN when
     * nothing matches. Redirect types return before contentSource is set.
     */
    private fun parseContentType(adJson: JSONObject) = JsonUtils.runSafely {
        contentType =
            CreativeType.values().firstOrNull {
                it.typeName == adJson.optString("contentType", "")
            } ?: CreativeType.UNKNOWN

        if (isAdMobRedirect(contentType)) {
            return@runSafely
        }

        // For example, content whose type matches VAST_ENCODED gets source VAST, so
        // dispatchContent sends it to decodeVastContent, which also Base64-decodes it.
        contentSource = when (contentType) {
            CreativeType.UNKNOWN,
            CreativeType.ADMOB_AD_REDIRECTION,
            CreativeType.ADMOB_AD_REDIRECTION_2 -> AdDataType.UNKNOWN

            CreativeType.MRAID_HTML,
            CreativeType.MRAID_HTML_URL,
            CreativeType.MRAID_HTML_VIDEO,
            CreativeType.MRAID_HTML_ENCODED -> AdDataType.MRAID

            CreativeType.VAST_ENCODED,
            CreativeType.VAST -> AdDataType.VAST

            CreativeType.JSON -> AdDataType.JSON
        }
    }

    private fun isAdMobRedirect(unityContentType: CreativeType) : Boolean{
        return unityContentType == CreativeType.ADMOB_AD_REDIRECTION ||
                unityContentType == CreativeType.ADMOB_AD_REDIRECTION_2
    }

    /**
     * If parsing fails, data keeps its previous value. Otherwise data is replaced and gains
     * "landing_page" built from "appStoreId".
     */
    private fun parseJsonContent(jsonContent: String) {
        try {
            val json = JSONObject(jsonContent)
            data = json
            val url = AdUtils.buildPlayStoreUrl(json.optString("appStoreId"))
            data?.put("landing_page", url)
        } catch (e: Exception) {
            ErrorLogger.log(e)
        }
    }

    override fun getAdId(): String {
        return creativeId ?: ""
    }

    override fun getContentType(): String? {
        return dspId
    }

    override fun getResponseFormat(): AdContainer? {
        return when (adFormat) {
            AdFormat.NATIVE -> null
            AdFormat.BANNER -> null
            AdFormat.REWARDED -> AdContainer.REWARDED_AD_JSON
            AdFormat.INTERSTITIAL -> AdContainer.INTERSTITIAL_AD_JSON
            AdFormat.REWARDED_INTERSTITIAL -> null
            AdFormat.SPLASH_SCREEN -> null
        }
    }

    override fun getPlacementId(): String? {
        return markup
    }

    override fun getAdUnitName(): String? {
        return decodedContent
    }

    override fun isExpired(): Boolean {
        return dspId?.isNotBlank() ?: false
    }

    /**
     * dspId and the three type fields are left as they were.
     */
    override fun clearData() {
        creativeId = null
        data = null
        decodedContent = null
        markup = null
        mediatorAd = null
    }

    override fun getData(): JSONObject? {
        return data
    }

    override fun getAdType(): CreativeType {
        return contentFormat
    }

    /**
     * Always asks for the UNITY interstitial adapter whatever this parser's adFormat is. The cast
     * throws if a non-null result is not a MediatorAd.
     */
    private fun initMediatorAd() {
        mediatorAd = AdConfigManager.getInstance().getAdapter<Any>(AdSdk.UNITY, AdFormat.INTERSTITIAL) as MediatorAd?
    }
}
