package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.ironsource.mediationsdk.adunit.adapter.utility.AdData
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo
import com.ironsource.mediationsdk.impressionData.ImpressionData
import com.unity3d.mediation.LevelPlayAdInfo
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAd
import org.json.JSONObject
import java.lang.ref.WeakReference

/**
 * LevelPlayAdHelper - Reads LevelPlay (ironSource) ad data by reflection.
 */

object LevelPlayAdHelper {
    /**
     * All state here is shared by every caller of this object and is replaced by
     * refreshLevelPlayAd and loadRemoteConfig.
     */
    private var levelPlayAd: RemoteConfigHolder? = null
    private var cachedAdObject: Any? = null
    private var configJson: JSONObject? = null
    /**
     * Starts non-empty, so the first read does not load. If the loaded "exm" is missing, optString
     * stores "" and every later read reloads the config.
     */
    var mediatorName: String = "a"
        get() {
            if (field.isEmpty()) {
                loadRemoteConfig()
            }
            return field
        }
        private set

    fun isLevelPlayInterstitial(adObject: Any?): Boolean {
        // Refreshes the remote holder as a side effect even though the result does not use it.
        refreshLevelPlayAd()
        // The class check runs first, so the type check is only reached when the LevelPlay class
        // exists.
        return ClassChecker.isClassAvailable("com.unity3d.mediation.interstitial.LevelPlayInterstitialAd") &&
                adObject is LevelPlayInterstitialAd
    }

    /**
     * Finds server data by id configuration.
     * Order:
     * 1) The AdData resolved from the ad object
     * 2) The first AdData reachable from the ad object whose configuration value is accepted
     */
    fun findServerDataByConfig(adObject: Any?, configurationId: String, isCorrectAdData: (String?) -> Boolean): String? {
        return JsonUtils.runSafely {
            adObject ?: return@runSafely null

            // Direct AdData lookup
            val adData = ReflectionUtils.resolve(
                AdObjectType.LEVELPLAY_AD_DATA,
                AdData::class.java,
                adObject,
                levelPlayAd?.adDataConfig?.md
            )
            // A non-String configuration value reaches the predicate as null.
            val configurationIdValue = adData?.configuration?.get(configurationId) as? String

            // If the predicate accepts null, an unresolved AdData returns null here without trying
            // the fallback.
            if (isCorrectAdData(configurationIdValue)) {
                return@runSafely adData?.serverData
            }

            // Fallback: search the AdData instances reachable from the ad object
            val adDataCollection = ReflectionUtils.findAll(
                AdData::class.java,
                adObject,
                10
            )
            // Returns the first accepted AdData in the order findAll yields them.
            return@runSafely adDataCollection.find {
                isCorrectAdData(it?.configuration?.get(configurationId) as? String)
            }?.serverData
        }
    }

    fun findAdServerData(adObject: Any?, configurationId: String, isCorrectAdData: (String?) -> Boolean): String? {
        return JsonUtils.runSafely {
            adObject ?: return@runSafely null

            // Server data is only looked up for bidding ads
            if (ClassChecker.isClassAvailable("com.ironsource.mediationsdk.adunit.adapter.utility.AdData")) {
                // Server data is only looked up when isBiddingAd is true; every other path returns
                // null.
                if (isBiddingAd(adObject)) {
                    return@runSafely findServerDataByConfig(adObject, configurationId, isCorrectAdData)
                }
            }

            return@runSafely null
        }
    }

    fun getServerData(adObject: Any?): String? {
        return JsonUtils.runSafely {
            adObject ?: return@runSafely null

            // Checked before AdData is referenced so a missing ironSource class yields null.
            if (!ClassChecker.isClassAvailable("com.ironsource.mediationsdk.adunit.adapter.utility.AdData")) return@runSafely null
            ReflectionUtils.resolve(
                AdObjectType.LEVELPLAY_AD_DATA,
                AdData::class.java,
                adObject,
                levelPlayAd?.lbBannerConfig?.md
            )?.serverData
        }
    }

    fun getServerDataByInstance(adObject: Any?, instanceId: String?): String? {
        return JsonUtils.runSafely {
            if (!isBiddingInstance(adObject, instanceId)) {
                return@runSafely null
            }
            return@runSafely getServerData(adObject)
        }
    }

    // Detects a bidding ad by the instance name of its LevelPlayAdInfo
    fun isBiddingAd(adObject: Any?): Boolean {
        return JsonUtils.runSafely {
            adObject ?: return@runSafely false

            if (!ClassChecker.isClassAvailable("com.unity3d.mediation.LevelPlayAdInfo")) return@runSafely false
            val infoValue = ReflectionUtils.resolve(
                AdObjectType.LEVELPLAY_INFO,
                LevelPlayAdInfo::class.java,
                adObject,
                levelPlayAd?.interstitialConfig?.md
            )
            // Any instance name containing "bidding", in any case, counts as bidding. A null
            // result from runSafely becomes false below.
            return@runSafely infoValue?.instanceName?.contains("bidding", ignoreCase = true)
        } ?: false
    }

    // Checks whether an impression of the given instance comes from a bidding instance
    fun isBiddingInstance(adObject: Any?, instanceId: String?): Boolean {
        return JsonUtils.runSafely {
            if (adObject == null || instanceId == null) return@runSafely false

            if (ClassChecker.isClassAvailable("com.ironsource.mediationsdk.impressionData.ImpressionData")) {
                val impressionDataList = ReflectionUtils.findAll(
                    ImpressionData::class.java,
                    adObject,
                    levelPlayAd?.lbInterstitialConfig?.md ?: 5
                )
                // The instance id and the "bidding" name must both match on the same
                // ImpressionData.
                return@runSafely impressionDataList.any { impressionData ->
                    val isMatchingInstance = impressionData.instanceId == instanceId
                    isMatchingInstance && impressionData.instanceName.contains("bidding", ignoreCase = true)
                }
            }
            return@runSafely false
        } ?: false
    }

    /**
     * Gets cached ad object or creates it from the remote config if not cached.
     */
    fun getCachedOrLoadedAd(): Any? {
        // Only a non-null object is cached, so a failed creation is retried on every call.
        if (cachedAdObject != null) {
            return cachedAdObject
        }

        return JsonUtils.runSafely {

            // Use existing helper method to load remote config
            if (configJson == null) {
                loadRemoteConfig()
            }

            val adClass = configJson?.optString("c")
            val adMethod = configJson?.optString("m")

            // optString returns "" for a missing key, so a missing "c" or "m" is treated as
            // absent.
            if (adClass.isNullOrEmpty() || adMethod.isNullOrEmpty()) {
                return@runSafely null
            }

            cachedAdObject = ReflectionFieldUtils.createInstance(
                "com.ironsource.mediationsdk",
                adClass,
                adMethod
            )
            return@runSafely cachedAdObject

        }
    }

    fun resolveAdForSdk(ad: Any?, sdk: AdSdk): Any? {
        // For any SDK other than IRONSOURCE on LevelPlay 8.8.0 or later, the passed ad is ignored.
        return if (sdk != AdSdk.IRONSOURCE && isLevelPlayVersionSupported()) {
            getCachedOrLoadedAd()
        } else {
            ad
        }
    }

    fun toJsonFromAdInfo(adInfo: AdInfo?): JSONObject? {
        // JSONObject(String) throws JSONException when the text is not JSON; it is not caught
        // here.
        return adInfo?.toString()?.let {
            JSONObject(it)
        }
    }

    /**
     * Converts LevelPlayAdInfo to a JSONObject by parsing its toString() output.
     */
    fun toJsonFromLevelPlayInfo(adInfo: LevelPlayAdInfo?): JSONObject? {
        return adInfo?.toString()?.let { adInfoString ->
            parseAdInfoString(adInfoString)
        }
    }

    /**
     * Parses an ad info string of "key: value" entries separated by ", ".
     */
    fun parseAdInfoString(adInfoString: String?): JSONObject? {
        if (adInfoString.isNullOrEmpty()) {
            return null
        }

        // Example: "a: 1, b: x: y, c" gives {"a":"1","b":"x: y"}. Entries without ": " are
        // dropped, a value containing ", " is cut, and on a duplicate key the last one wins.
        return try {
            // Split by ', ' first, then each entry at its first ': '
            val pairs = adInfoString
                .split(", ")
                .mapNotNull { pair ->
                    val parts = pair.split(": ", limit = 2)
                    if (parts.size != 2) return@mapNotNull null // Invalid format

                    val key = parts[0].trim()
                    val value = parts[1].trim()
                    key to value
                }
            JSONObject(pairs.toMap())
        } catch (e: Exception) {
            ErrorLogger.logError(e)
            null
        }
    }

    fun getWeakAdData(data: Any?): Any? {
        data ?: return null
        refreshLevelPlayAd()

        val weakRefHolder = ReflectionUtils.resolve(
            AdObjectType.LEVELPLAY_DATA_WEAK_REF,
            WeakReference::class.java,
            data,
            levelPlayAd?.waterfallConfig?.md ?: 0
        )
        // Null when the referent has already been cleared.
        val adData = weakRefHolder?.get()
        return adData
    }

    fun loadRemoteConfig() {
        val adapterVersion = AdConfigManager.getInstance().getAdapterVersion(AdSdk.IRONSOURCE)
        // Config is keyed by adapter version. With no matching entry, mediatorName and configJson
        // keep their previous values.
        SdkServices.reportHolder.getConfig("lp").optJSONObject("v")?.optJSONObject(adapterVersion)?.let { config ->
            mediatorName = config.optString("exm")
            configJson = config.optJSONObject("nst")
        }
    }

    fun refreshLevelPlayAd() {
        // `as?` yields null for another adapter type, so later reflection lookups get null
        // settings.
        levelPlayAd = AdConfigManager.getInstance()
            .getAdapter(AdSdk.LEVELPLAY, AdFormat.INTERSTITIAL) as? RemoteConfigHolder
    }

    fun isLevelPlayVersionSupported(): Boolean {
        val adapterVersion = AdapterRegistry.getAdapterVersion(AdSdk.LEVELPLAY)
        // Version 8.8.0 itself counts as supported.
        return AdUtils.compareVersions(adapterVersion, "8.8.0") >= 0
    }

    fun refresh() {
        // The holder is refreshed before the config is reloaded.
        refreshLevelPlayAd()
        loadRemoteConfig()
    }
}
