/*
 * Pulls metadata out of a banner ad object using the AdSdk.ADMOB banner config, which is fetched
 * from AdConfigManager at construction and again on refresh. extractAdData first tries to read a
 * data JSON. When that works, the creative type becomes JSON and a creative id is parsed from the
 * ad response; while the type is MRAID, the ad unit id is read instead. Results stay cached in
 * dJson, nAdUnit and extractedCreativeId until reset clears them.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import org.json.JSONObject
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean

internal class AdMobBannerAdapter(private val mediatorSdk: AdSdk) : MetaDataExtractor<Any>() {

    /**
     * Null when the manager has no banner config, and then each extraction step does nothing.
     */
    private var config: AdMobBannerConfig? = null

    init {
        loadConfig()
    }

    private val isExtracting: AtomicBoolean = AtomicBoolean(false)

    private var creativeType: CreativeType = CreativeType.MRAID

    override val adImpressionType: AdEvent
        get() = AdEvent.NATIVE_BANNER_AD

    private var nAdUnit: String? = null

    var dJson: JSONObject? = null
    private var extractedCreativeId: String = ""

    override fun reset() {
        nAdUnit = null
        isExtracting.set(false)
        dJson = null
        extractedCreativeId = ""
    }

    override fun refresh() {
        loadConfig()
    }

    override fun extractAdData(adView: WeakReference<Any>) {
        // Runs once per reset: a non-null dJson or nAdUnit from an earlier call skips all work.
        if (adView.get() != null && dJson == null && nAdUnit == null) {
            var json: JSONObject? = null
            config?.dataDetails()?.let { jsonConfigDetails ->
                json = JsonConverter.extractJson(
                    AdObjectType.ADMOB_BANNER_DATA_JSON, adView.get(),
                    jsonConfigDetails.getMe(), jsonConfigDetails.getKeys(), jsonConfigDetails.getMd()
                )
            }
            json?.let {
                creativeType = CreativeType.JSON
                dJson = it
                extractCreativeId(adView.get())
            }
            // The ad unit is read only while creativeType is MRAID, so it is skipped once a data
            // JSON has set it to JSON.
            if (creativeType == CreativeType.MRAID) {
                extractAdUnit(adView.get())
            }
        }
    }

    override fun getData(): JSONObject? {
        return dJson
    }

    override fun adUnitId(): String? {
        return nAdUnit
    }

    // Returns the part after "=" in the first match of the configured regex.
    private fun extractValue(adData: String): String? {
        config?.regexDetails()?.let { regexConfig ->
            val matchResult: MatchResult? = Regex(regexConfig.getReg()).find(adData)
            // For a match "id=abc" the split gives ["id", "abc"], and index 1 yields "abc".
            val seperatedString = matchResult?.groupValues?.get(0)?.split("=")?.dropLastWhile { it.isEmpty() }
            return seperatedString?.get(1)
        }
        return null
    }

    fun extractCreativeId(objectToSearchIn: Any?) {
        // The first non-empty id is kept, and later calls return at once.
        if (extractedCreativeId.isNotEmpty()) return
        config?.let { bannerConfig ->
            bannerConfig.extractAdResponse(objectToSearchIn, mediatorSdk, AdFormat.BANNER)?.let {
                extractedCreativeId = extractValue(it) ?: ""
            }
        }
    }

    private fun extractAdUnit(data: Any?) {
        // Skips the call while another extraction has the flag set.
        if (isExtracting.get()) return
        isExtracting.set(true)
        config?.adUnitDetails()?.let { adUnitConfig ->
            data ?: return
            // Tries the primary object type and, when that yields no JSON, retries with the second
            // type and the same keys.
            val json = JsonConverter.extractJson(
                AdObjectType.ADMOB_BANNER_JSON,
                data,
                adUnitConfig.getMe(),
                adUnitConfig.getKeys(),
                adUnitConfig.getActualMd(mediatorSdk, AdFormat.BANNER)
            )
                ?: JsonConverter.extractJson(
                    AdObjectType.ADMOB_BANNER_JSON_2, data, adUnitConfig.getMe(),
                    adUnitConfig.getKeys(), adUnitConfig.getActualMd(mediatorSdk, AdFormat.BANNER)
                )
            // An empty or missing value leaves nAdUnit null, so a later extractAdData call can try
            // again.
            val formattedString =
                json?.optString(adUnitConfig.getValue())?.takeIf { it.isNotEmpty() }
            nAdUnit = formattedString
        }
        isExtracting.set(false)
    }

    private fun loadConfig() {
        config = AdConfigManager.getInstance()
            .getConfig(AdSdk.ADMOB, AdFormat.BANNER) as AdMobBannerConfig?
    }

    override fun creativeId(): String {
        return extractedCreativeId
    }
}
