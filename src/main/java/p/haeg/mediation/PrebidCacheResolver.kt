/*
 * Decides whether an ad session was served through Prebid and, if so, returns a handle for its ad
 * format. Config data is loaded once at construction and supplies lookup settings for the markup
 * searches. resolve first requires a Prebid object and an enabled format. It then pulls cache ids
 * from that object and compares them with the placement id, or, for native ads, with an http URL
 * found in the ad object.
 */
package p.haeg.mediation

import android.util.ArrayMap
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat

internal class PrebidCacheResolver(
    private val adNetworkParams: AdSession
) : AdNetworkAdapter {

    private var adConfig: AdConfigData? = null
    /**
     * The keys are searched in this order, so wherever only one result is taken, the earliest key
     * that yields a value wins.
     */
    private val cacheIdKeys = listOf("hb_cache_id_local", "hb_cache_id", "hb_uuid")

    init {
        initConfig()
    }

    override fun resolve(metaDataExtractor: MetaDataExtractor<*>?): AdapterHandle? {
        if (!hasPrebidData() || isPrebidNotEnabled()) return null

        val prebidData = loadPrebidData()
        val cacheIdMap = LinkedHashMap<String, String>()
        for (key in cacheIdKeys) {
            // Keeps the text after "Prebid_", so "Prebid_abc" gives "abc", while a value without
            // that prefix stays whole; blank and non-string values are dropped.
            val cacheId = ((prebidData[key] as? String)?.substringAfter("Prebid_") ?: "").takeIf { it.isNotBlank() }
            if (cacheId != null) cacheIdMap[key] = cacheId
        }

        // Prefers the extractor's data when it is a String and falls back to its placement id;
        // native ads ignore both and use a URL looked up in the ad object.
        val placementId = (metaDataExtractor?.getData() as? String ?: metaDataExtractor?.getPlacementId()).let {
            if (adNetworkParams.getAdDetails().getAdFormat() == AdFormat.NATIVE) {
                findCacheId(cacheIdMap)
            } else {
                it
            }
        }

        // Both checks must pass: placement "prebid_abc_1" with cache id "abc" yields a handle, but
        // "abc_1" without "prebid" yields null.
        return if (placementId?.contains("prebid", ignoreCase = true) == true &&
            cacheIdMap.values.any { placementId.contains(it) }
        ) {
            createAdForFormat()
        } else {
            null
        }
    }

    fun findCacheId(prebidIdMap: Map<String, String>): String? {
        // Keys that produced a cache id are tried first, in insertion order, then the remaining
        // keys; the first non-blank URL is returned.
        prebidIdMap.forEach { (key, _) ->
            lookupCacheUrl(key)?.takeIf { it.isNotBlank() }?.let { return it }
        }

        cacheIdKeys.filter { it !in prebidIdMap }.forEach { key ->
            lookupCacheUrl(key)?.takeIf { it.isNotBlank() }?.let { return it }
        }

        return null
    }

    fun extractPrebidData(prebidData: Any?, key: String): ArrayMap<*, *>? {
        return try {
            val refs = AdMarkupResolver.findFirst(
                AdObjectType.UNCACHEABLE,
                prebidData,
                key,
                adConfig?.getGenericDetails()?.md
            )
            refs?.getContainer() as? ArrayMap<*, *>
        } catch (e: Exception) {
            ErrorLogger.log(e)
            null
        }
    }

    fun createAdForFormat(): AdapterHandle? {
        return when (adNetworkParams.getAdDetails().getAdFormat()) {
            AdFormat.BANNER -> BidderAdProviderFactory("")
            AdFormat.INTERSTITIAL -> PrebidBidderFactory("")
            AdFormat.REWARDED -> BidderAdFactory("")
            AdFormat.NATIVE -> BidderDetails(DetailsTypeChooser(), "")
            else -> null
        }
    }

    fun lookupCacheUrl(key: String): String? {
        val refs = AdMarkupResolver.findAll(
            AdObjectType.GAM_PREBID_NATIVE_STRING,
            adNetworkParams.getAdObject(),
            key,
            null,
            adConfig?.getJsonDetails()?.md
        )
        // Only values starting with "http" are accepted.
        return refs.firstOrNull { (it.getValue() as String).startsWith("http") }?.getValue() as String?
    }

    /**
     * Uses the first key whose extracted map is non-empty; with no match it returns an empty map,
     * so resolve collects no cache ids.
     */
    fun loadPrebidData(): ArrayMap<*, *> =
        PrebidObjectProvider.getPrebidObject(adNetworkParams)?.let { prebidObject ->
            cacheIdKeys.firstNotNullOfOrNull { key ->
                extractPrebidData(prebidObject, key)?.takeIf { it.isNotEmpty() }
            }
        } ?: ArrayMap<Any, Any>()

    fun hasPrebidData(): Boolean = PrebidObjectProvider.getPrebidObject(adNetworkParams) != null

    fun isPrebidNotEnabled(): Boolean =
        !AdConfigManager.getInstance().isAdFormatSupported(AdSdk.PREBID, adNetworkParams.getAdDetails().getAdFormat())

    fun initConfig() {
        adConfig = (AdConfigManager
            .getInstance()
            .getAdapter(
                adNetworkParams.getAdDetails().getAdSdk(),
                adNetworkParams.getAdDetails().getAdFormat()
            ) as? PlayerConfigProvider)?.getAdConfigData()
    }
}
