/*
 * Builds a JSON description of a GAM native ad from a view object, using a network config fetched
 * from AdConfigManager, then derives the creative type and an ad id from it. The constructor and
 * reset both fetch the config. loadAd builds the JSON once, then parseContentType reads it and
 * searchValue runs the config's search and regex over the view. clearData drops the JSON, the id
 * and the config, so until reset fetches the config again, loadAd builds nothing and the id stays
 * empty.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import java.lang.ref.WeakReference
import org.json.JSONObject

internal class GamNativeAdProvider(
    private val adSdk: AdSdk,
    private val adFormat: AdFormat,
    private val reflectionIds: AdReflectionIds
) : AdAdapter<Any>() {

    private var networkConfig: GamNativeNetworkConfig? = null
    private var nativeJson: JSONObject? = null
    private var parsedValue: String? = null
    private var contentType: CreativeType = CreativeType.UNKNOWN

    init {
        loadNetworkConfig()
    }

    override fun loadAd(adView: WeakReference<Any>) {
        // Returns early once JSON exists, so repeated loads keep the first result until clearData
        // runs.
        if (nativeJson != null) return

        val actualMd = networkConfig?.getJsonConfig()?.getActualMd(adSdk, adFormat)
        networkConfig?.let { config ->
            nativeJson = AdDataBuilder.build(
                reflectionIds.getIds(),
                adView.get(),
                config.getJsonConfig().getMe(),
                config.getJsonConfig().getKeys(),
                actualMd
            )
        }

        parseContentType()
        searchValue(adView.get())
    }

    override fun getData(): JSONObject? = nativeJson

    override fun getDataType(): AdDataType = AdDataType.JSON

    /**
     * Empty string when no search value was found or the regex had no match.
     */
    override fun getAdId(): String = parsedValue ?: ""

    override fun getResponseFormat(): AdContainer {
        // VIDEO only when the JSON had a video object with vast_xml; NORMAL and UNKNOWN both map
        // to the plain native container.
        return when (contentType) {
            CreativeType.VIDEO -> AdContainer.UNIFIED_NATIVE_AD_WITH_VIDEO
            else -> AdContainer.UNIFIED_NATIVE_AD
        }
    }

    override fun clearData() {
        nativeJson = null
        parsedValue = null
        // With the config gone, loadAd builds no JSON and searchValue finds nothing until reset
        // reloads it.
        networkConfig = null
    }

    /**
     * Leaves contentType unchanged when no JSON was built.
     */
    private fun parseContentType() = JsonUtils.runSafely {
        nativeJson?.also { json ->
            val videoJson = if (json.has("video")) {
                json.optJSONObject("video")
            } else null

            contentType = when {
                videoJson?.has("vast_xml") == true -> CreativeType.VIDEO
                else -> CreativeType.NORMAL
            }
        }
    }

    private fun searchValue(objectToSearchIn: Any?) {
        // Skips the search once a non-empty id is stored; an empty string from a failed extract
        // lets a later call search again.
        if (!parsedValue.isNullOrEmpty()) return

        networkConfig?.let { config ->
            val searchValue = config.getSearchValue(objectToSearchIn, adSdk, AdFormat.BANNER)
            searchValue?.let {
                parsedValue = extractValue(it) ?: ""
            }
        }
    }

    private fun extractValue(from: String): String? {
        val stringConfigDetails = networkConfig?.getStringConfig() ?: return null
        val regex = stringConfigDetails.getReg().toRegex()
        // For a whole match such as "crid=abc", the split gives ["crid", "abc"] and "abc" is
        // returned.
        val match = regex.find(from, 0) ?: return null

        // Second "="-separated part of the whole match, trailing empty parts dropped
        return match.groupValues[0].split("=").dropLastWhile { it.isEmpty() }[1]
    }

    private fun loadNetworkConfig() {
        // The nullable cast turns an absent adapter into null, while an adapter of another type
        // throws ClassCastException.
        networkConfig = AdConfigManager.getInstance().getAdapter(
            AdSdk.GAM,
            AdFormat.NATIVE
        ) as GamNativeNetworkConfig?
    }

    override fun reset() {
        loadNetworkConfig()
    }
}
