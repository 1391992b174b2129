/*
 * Pulls two values from an AdMob interstitial: a placement value read from a JSON view of the ad
 * object, and an ad id matched by regex inside ad content that the AdMob interstitial config
 * finds. Both are cached. fetchAdData works only while extractedValue is null or blank, and
 * extractAdId only while cachedResult is blank, so later calls reuse the first non-empty result.
 * The config is looked up in init and again on clear(). clearData() resets only the placement
 * value, so the ad id survives it.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import java.lang.ref.WeakReference
import java.util.regex.Pattern

internal class AdMobHtmlAdapter(
    val mediatorSdk: AdSdk
) : AdAdapter<Any?>() {

    private var extractedValue: String? = null
    private var cachedResult = ""
    private var config: AdMobConfig? = null

    init {
        cachedResult = ""
        initConfig()
    }

    override fun fetchAdData(adView: WeakReference<Any>) {
        // takeIf below turns an empty optString into null, so a miss leaves the field blank and
        // the next call tries again.
        if (extractedValue.isNullOrBlank()) {
            config?.getJsonDetails()?.let {
                extractedValue = AdDataBuilder.build(
                    type = AdObjectType.ADMOB_INTERSTITIAL_DATA,
                    adObject = adView.get(),
                    methodName = it.getMe(),
                    reg = it.getKeys(),
                    md = it.getActualMd(
                        mediatorSdk,
                        AdFormat.INTERSTITIAL
                    )
                )?.let { data ->
                    data.optString(it.getValue())
                        .takeIf { it.isNotEmpty() }
                }
            }
        }
    }

    override fun extractAdId(objectToSearchIn: Any?): String {
        if (cachedResult.isBlank()) {
            // A null config or null content leaves cachedResult blank, so the next call searches
            // again. A null regex result is stored as an empty string, with the same effect.
            config?.findAdContent(
                objectToSearchIn,
                mediatorSdk,
                AdFormat.INTERSTITIAL
            )?.let { data ->
                cachedResult = extractRegexMatch(data) ?: ""
            }
        }
        return cachedResult
    }

    // Tries the match up to 11 times and returns the value after the first '='.
    private fun extractRegexMatch(from: String): String? {
        // Without a regex in the config there is no id, and extractAdId then caches an empty
        // string.
        val reg = config?.getStringDetails()?.getReg() ?: return null
        val pattern = Pattern.compile(reg)
        repeat(11) {
            if (pattern.matcher(from).find()) {
                val matcher = pattern.matcher(from)
                if (matcher.find()) {
                    return matcher.group(0)?.let {
                        // Example: a match "cid=abc123" splits to ["cid", "abc123"] and yields
                        // "abc123"; trailing empty parts are dropped before indexing.
                        it.split("=".toRegex()).dropLastWhile { part -> part.isEmpty() }.toTypedArray()[1]
                    }
                }
                return null
            }
        }
        return null
    }

    override fun clearData() {
        extractedValue = null
    }

    override fun clear() {
        initConfig()
    }

    override fun getData() = null

    override fun getAdType() = CreativeType.HTML

    override fun getPlacementId(): String? = extractedValue

    override fun getAdId(): String = cachedResult

    override fun getDataType() = CreativeType.MRAID

    private fun initConfig() {
        config = AdConfigManager.getInstance().getAdNetworkConfig(
            AdSdk.ADMOB,
            AdFormat.INTERSTITIAL
        ) as AdMobConfig?
    }
}
