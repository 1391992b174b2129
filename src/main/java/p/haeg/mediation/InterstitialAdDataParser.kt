/*
 * Pulls a creative id and HTML markup out of an interstitial's encoded JSON payload. fetchValue
 * decodes the string held by the weak reference, and parseMediaJson fills creativeId and
 * htmlContent from it. Once htmlContent is non-blank, later fetches return early until clearData
 * resets it. extractAdId returns the cached creativeId, or else scans ad data found by the AdMob
 * interstitial config with its creative-id regex. The same AdMob config supplies the debug-dialog
 * patterns, and reload reads it again.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import org.json.JSONObject
import java.lang.ref.WeakReference
import java.util.regex.Pattern

internal class InterstitialAdDataParser(private val sdk: AdSdk) : MetaDataExtractor<Any>() {

    /**
     * AdMob interstitial config. When it is null, both regex fallbacks are skipped.
     */
    private var mediaHandler: AdMobConfig? = null
    private var htmlContent: String? = null
    private var creativeId = ""
    private var cachedData: String? = null

    init {
        loadMediaHandler()
    }

    override fun fetchValue(adView: WeakReference<Any>) {
        // Once markup has been parsed, the payload is not decoded again.
        if (!htmlContent.isNullOrBlank()) return

        cachedData = adView.get() as? String
        if (cachedData == null) return

        // The JSONObject constructor throws on malformed input, so parsing runs inside
        // JsonUtils.runSafely.
        JsonUtils.runSafely {
            ClassChecker.decode(cachedData)?.let { decodedData ->
                parseMediaJson(decodedData)
            }
        }
    }

    fun loadMediaHandler() {
        mediaHandler =
            AdConfigManager.getInstance().getAdapter(AdSdk.ADMOB, AdFormat.INTERSTITIAL) as AdMobConfig?
    }

    private fun parseMediaJson(decodedData: String) {
        val dataJson = JSONObject(decodedData)
        val mediaObject = dataJson.optJSONObject("media")
        // A missing creativeId becomes empty, which enables the debug-dialog fallback below.
        creativeId = JsonUtils.findJsonValue(mediaObject, "creativeId") as String? ?: ""
        (JsonUtils.findJsonValue(mediaObject, "content") as String?)?.let { content ->
            val contentJson = JSONObject(content)
            htmlContent = JsonUtils.findJsonValue(contentJson, "ad_html") as String?

            // Fallback: look for the creative id in the debug dialog with each configured pattern
            if (creativeId.isBlank()) {
                (JsonUtils.findJsonValue(contentJson, "debug_dialog") as String?)?.let { debugDialogContent ->
                    mediaHandler?.getRegPatterns()?.let { patterns ->
                        for (pattern in patterns) {
                            // Patterns are tried in order, and the first one that yields a
                            // non-blank value wins. A null result resets creativeId to empty
                            // before the next pattern is tried.
                            creativeId = extractParamValue(
                                debugDialogContent,
                                pattern.reg
                            ) ?: ""
                            if (creativeId.isNotBlank()) break
                        }
                    }
                }
            }
        }
    }

    override fun extractAdId(objectToSearchIn: Any?): String {
        if (creativeId.isNotBlank()) return creativeId
        // Reached only when no id is cached. A non-blank result is stored, so later calls return
        // it directly, but a blank result makes the next call search again.
        mediaHandler?.findAdData(objectToSearchIn, sdk, AdFormat.INTERSTITIAL)
            ?.let { htmlContent ->
                creativeId = extractParamValue(htmlContent, mediaHandler?.getCreativeIdDetails()?.reg) ?: ""
            }
        return creativeId
    }

    /**
     * Returns the text between the first and second "=" of the first regex match, so a match
     * "crid=123" gives "123". Returns null when the regex is null or nothing matches.
     */
    fun extractParamValue(from: String, reg: String?): String? {
        val regex = reg ?: return null
        val adIdRegex = Pattern.compile(regex)

        repeat(11) {
            if (adIdRegex.matcher(from).find()) {
                val matcher = adIdRegex.matcher(from)
                if (matcher.find()) {
                    val outerValue = matcher.group(0)
                    if (outerValue != null) {
                        // The value is the part after the first "=" of the match
                        val inerValue = Regex("=").split(outerValue, 0)
                            .dropLastWhile { it.isEmpty() }
                            .toTypedArray()
                        return inerValue[1]
                    }
                }
                return null
            }
        }
        return null
    }

    override fun reload() {
        loadMediaHandler()
    }

    override fun getDataType(): AdDataType = AdDataType.MRAID

    override fun getAdType(): CreativeType = CreativeType.HTML

    override fun getAdId(): String = creativeId

    override fun getData(): Any? = null

    /**
     * Returns the parsed ad HTML. Because getData returns null here, PrebidCacheResolver reads
     * this value as its placement string.
     */
    override fun getPlacementId(): String? = htmlContent

    /**
     * Clears only the markup, which lets fetchValue parse again. creativeId is kept.
     */
    override fun clearData() {
        htmlContent = null
    }
}
