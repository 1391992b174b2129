/*
 * Holds the Prebid ad data for a session and classifies it. The Prebid config is loaded from the
 * mediator's adapter at construction. Callers use that config to read the response string, bundle
 * values or map values by reflection. They then pass the markup to parseAdData, which sets the
 * data type, the creative type and one of html, vastXml or jsonData.
 */
package p.haeg.mediation

import android.os.Bundle
import java.lang.ref.WeakReference
import org.json.JSONObject
import org.prebid.mobile.rendering.networking.BaseNetworkTask

internal abstract class PrebidAdDataBase(val adNetworkParams: AdSession) :
    AdData2<Any> {
    var html: String? = null
        private set
    var vastXml: String? = null
        private set
    private var jsonData: JSONObject? = null
    var prebidConfig: AdConfigData? = null
        private set
    var adId = ""
    var dataType: CreativeType = CreativeType.UNKNOWN
        private set
    var extraData: HeaderBiddingProperties? = null
    var adDataType: AdDataType = AdDataType.UNKNOWN
        private set

    fun fetchResponseString(adView: WeakReference<Any>): String? {
        return ReflectionUtils.findObject(
            AdObjectType.PREBID_STRING,
            BaseNetworkTask::class.java,
            adView.get(),
            prebidConfig?.pData?.md
        )?.get()?.responseString
    }

    fun parseAdData(data: String?) {
        try {
            if (data == null) return
            when {
                // The type is chosen by the leading characters: "<?xml" means VAST video, "{"
                // means JSON, and anything else is treated as MRAID HTML.
                data.startsWith("<?xml") -> {
                    adDataType = AdDataType.VAST
                    vastXml = data
                    dataType = CreativeType.VIDEO
                }

                data.startsWith("{") -> {
                    adDataType = AdDataType.JSON
                    // If the JSON is malformed, adDataType is already JSON while jsonData keeps
                    // its earlier value. This happens because the exception is swallowed after the
                    // line above has run.
                    jsonData = JSONObject(data)
                    dataType = CreativeType.NORMAL
                }

                else -> {
                    adDataType = AdDataType.MRAID
                    html = data
                    dataType = CreativeType.HTML
                }
            }
        } catch (@Suppress("detekt.SwallowedException") e: Exception) {
        }
    }

    fun getBundleString(prebidData: Any, key: String): String? {
        return ReflectionUtils.findObject(
            AdObjectType.PREBID_UUID_BUNDLE,
            Bundle::class.java,
            prebidData,
            prebidConfig?.pUuid?.md
        )?.getString(key)
    }

    /**
     * Returns the value of the first entry in the resolved map, or null when there is no map, the
     * map is empty or that value is not a String.
     */
    fun getMapValue(prebidData: Any, key: String): String? {
        return (
            AdMarkupResolver.resolve(
                AdObjectType.UNCACHEABLE,
                prebidData,
                key,
                prebidConfig?.pUuid?.md
            )?.rawData as? Map<*, *>
                )?.toList()?.firstOrNull()?.second as? String
    }

    override fun getData(): JSONObject? = jsonData

    open val isJson: Boolean get() = adDataType == AdDataType.JSON

    open val isVast: Boolean get() = adDataType == AdDataType.VAST

    /**
     * This init block sits below the property initializers, so the null default of prebidConfig is
     * set before initConfig runs and cannot overwrite the loaded config.
     */
    init {
        initConfig()
    }

    fun initConfig() {
        prebidConfig =
            (
                    AdConfigManager.getInstance()
                        .getAdapter(adNetworkParams.mediatorData.mediatorSdk, adNetworkParams.mediatorData.adFormat)
                            as PlayerConfigProvider
                    ).getConfig()
    }
}
