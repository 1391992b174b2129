/*
 * Pulls the creative id and ad markup out of a Chartboost banner by reflection. readAdView keeps
 * retrying until a non-blank creative id is known. It finds the Ad object, reads its raw data and
 * tries to parse crid from it, falls back to reading crid through a JSON builder, and then
 * replaces data with decoded markup taken from the parent object. Errors are logged and not
 * thrown.
 */
package p.haeg.mediation

import com.chartboost.sdk.ads.Ad
import org.json.JSONException
import org.json.JSONObject
import java.lang.ref.WeakReference

internal class ChartboostBannerAdData(private val config: ChartboostDetails) : AdData2<Any?> {

    override var data: String? = null
    val crid: String
        get() = creativeId
    private var creativeId: String = ""

    override fun getEventInfo() = super.getEventInfo()

    override fun readAdView(adView: WeakReference<Any?>) {
        // Once a creative id has been found, later views are not read again; while it is blank,
        // every call retries.
        if (creativeId.isNotBlank()) return
        if (!ClassChecker.isClassAvailable("com.chartboost.sdk.ads.Ad")) return

        ReflectionUtils.findObjectOfType(AdObjectType.CHARTBOOST_BANNER_DATA_OBJ, Ad::class.java, adView.get(), config.getAdObjectConfig().md)?.let { adObj ->
            AdMarkupResolver.extractAdData(
                AdObjectType.CHARTBOOST_BANNER_DATA,
                adObj,
                config.getStringConfig().key,
                config.getStringConfig().md
            )?.let { rawData ->
                data = parseCrid(rawData.getData())
                // Fallback used only when parseCrid found no crid, or found an empty one.
                if (creativeId.isBlank()) {
                    creativeId = extractCridFromAd(adObj) ?: ""
                }
                // If a markup map is found, this overwrites the data value that parseCrid just
                // set.
                storeAdMarkup(AdMarkupResolver.extractAdData(
                    AdObjectType.CHARTBOOST_BANNER_DATA_PARENT,
                    adObj,
                    config.getStringConfig().rawCidRawData ?: "post_video",
                    config.getStringConfig().md
                ))
            }
        }
    }

    // Returns null when the data is plain JSON, otherwise the raw data
    fun parseCrid(data: Any?): String? {
        // Non-string data yields null, so data is cleared.
        if (data !is String) return null
        try {
            // For input that is valid JSON, such as {"crid":"x"}, creativeId becomes "x" and the
            // method returns null. optString gives an empty string when the key is missing.
            creativeId = JSONObject(data).optString("crid")
            return null
        } catch (e: JSONException) {
            // For non-JSON input, the whole first regex match is wrapped in braces and parsed for
            // crid; the raw string is still returned as data.
            config.getStringConfig().reg.toRegex().findAll(data).firstOrNull()?.groups?.first()?.value?.let {
                try {
                    creativeId = JSONObject("{$it}").optString("crid")
                } catch (e: JSONException) {
                    ErrorLogger.log(e)
                }
            }
        }
        return data
    }

    fun extractCridFromAd(adObj: Ad): String? {
        return try {
            config.getJsonConfig()?.let { settings ->
                AdDataBuilder.buildJson(
                    category = AdObjectType.CHARTBOOST_BANNER_CRID,
                    initialObject = adObj,
                    methodName = settings.me,
                    preloadKeys = settings.keys,
                    adMarkupSettingsContainer = settings.md
                )?.optString(settings.value)
            }
        } catch (e: Exception) {
            ErrorLogger.log(e)
            null
        }
    }

    fun storeAdMarkup(adData: AdMobAdapterHolder<String>?) {
        try {
            // Returns with data unchanged when there is no holder or when its raw data is not a
            // map.
            val data = adData?.getRawData() as? Map<*, *> ?: return
            val dataString = data["{% adm %}"] as String?
            data["{% encoding %}"]?.let { encoding ->
                this.data = ContentDecoder.decodeByType(encoding as? String, dataString)
            } ?: run {
                // Runs when the encoding key is absent or maps to null, and passes an empty type
                // to the decoder.
                this.data = ContentDecoder.decodeByType("", dataString)
            }
        } catch (e: Exception) {
            ErrorLogger.log(e)
        }
    }
}
