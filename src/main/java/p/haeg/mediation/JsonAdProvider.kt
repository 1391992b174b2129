/*
 * Parses a bid response handed in as a String, decrypting it with IronSource AES when it is not
 * plain JSON, into the first bid object of its seatbid. From that bid it exposes the creative id,
 * markup type, creative type and HTML. loadAd does all parsing inside one runSafely block: decode,
 * find adMarkup, URL-decode, pick bid[0], read crid and ext.type, then call parseVideoSource. The
 * other getters only return fields set there, and getResponseFormat depends solely on the
 * constructor's format.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.adformat.AdFormat
import com.ironsource.mediationsdk.utils.IronSourceAES
import java.lang.ref.WeakReference
import java.net.URLDecoder
import org.json.JSONObject

internal class JsonAdProvider(
    private val adFormat: AdFormat,
) : AdAdapter<Any>() {

    private var creativeId: String? = null
    private var adJson: JSONObject? = null
    private var html: String? = null
    private var contentType: CreativeType = CreativeType.UNKNOWN
    private var markupType: AdDataType = AdDataType.JSON

    override fun loadAd(adView: WeakReference<Any>) {
        // Parses only while no creative id is stored and the view object is a String; a bid with
        // an empty crid lets a later call parse again.
        if (creativeId.isNullOrEmpty() && adView.get() is String) {
            JsonUtils.runSafely {
                var markup = adView.get() as String
                // Markup that is not plain JSON comes encrypted
                if (!markup.startsWith("{")) {
                    markup = IronSourceAES.decode(
                        "IRONSOURCE_AES_KEY_PLACEHOLDER",
                        markup
                    )
                }
                val adObject = JSONObject(markup)
                (JsonUtils.findJsonValue(adObject, "adMarkup") as String?)?.let { adMarkup ->
                    adJson = JSONObject(URLDecoder.decode(adMarkup, "utf-8")).optJSONObject("seatbid")
                        ?.optJSONArray("bid")?.getJSONObject(0)
                }
                // Null when no bid object was found, and an empty string when the bid has no crid.
                creativeId = adJson?.optString("crid")
                adJson?.optJSONObject("ext")?.optString("type")?.let { type ->
                    markupType = if (type.equals("MRAID", ignoreCase = true)) {
                        AdDataType.MRAID
                    } else {
                        AdDataType.JSON
                    }
                }
                parseVideoSource()
            }
        }
    }

    override fun getData(): JSONObject? = adJson

    override fun getDataType(): AdDataType = markupType

    override fun getAdIdentifier(adView: Any?): String? = html

    override fun getAdId(): String = creativeId ?: ""

    override fun getAdUnitName(): Nothing? = null

    override fun getPlacementId(): String? = html

    override fun getAdType(): CreativeType = contentType

    /**
     * Null for every format other than rewarded and interstitial.
     */
    override fun getResponseFormat(): AdContainer? = when (adFormat) {
        AdFormat.REWARDED -> AdContainer.REWARDED_AD_JSON
        AdFormat.INTERSTITIAL -> AdContainer.INTERSTITIAL_AD_JSON
        else -> null
    }

    override fun clearData() {
        // contentType and markupType are not reset here, so they keep the values from the last
        // parse.
        creativeId = null
        adJson = null
        html = null
    }

    private fun parseVideoSource() {
        adJson?.let { adJson ->
            val videoSource = JsonUtils.findJsonValue(adJson, "videoSource") as JSONObject?
            if (videoSource != null) {
                // An mp4 format key marks VIDEO; otherwise the mraid markup, falling back to html,
                // is stored and the creative is HTML. Without a videoSource the type stays as it
                // was.
                contentType = when {
                    videoSource.has("videoformat_mp4") -> CreativeType.VIDEO
                    else -> {
                        html = videoSource.optString("mraid").takeIf { it.isNotEmpty() }
                            ?: videoSource.optString("html")
                        CreativeType.HTML
                    }
                }
            }
        }
    }

    override fun reset() = Unit
}
