/*
 * Works out, per ad network, a time limit in seconds for interstitial and rewarded ads, and
 * decides whether a network is blocked for a format. loadTimeouts runs at construction and again
 * on reset or refresh. For each format it takes limits from the MibeFenManager A/B-test
 * configuration when that configuration has an entry for the format. Otherwise it reads the "tli"
 * or "tlr" section of the SDK config, and then the test store's feature flags. The resulting maps
 * feed hasTimeoutRemaining and the summary queries, which isNetworkBlocked combines with
 * config-service flags.
 */
package p.haeg.mediation

import com.mibefen.sdk.configuration.TimeLimitConfig
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import org.json.JSONObject

/**
 * Manages ad time limits for different network types and ad formats.
 */
class AdTimeLimits {
    /**
     * Both maps are null only until the init block's loadTimeouts returns. Each is keyed by
     * network, with the limit in seconds as the value.
     */
    private var interstitialTimeouts: Map<AdSdk, Int>? = null
    private var rewardedTimeouts: Map<AdSdk, Int>? = null

    /**
     * Counts calls to scheduleTimeoutLog. With maxShowCount at 2, the first two calls schedule a
     * log and later calls do nothing.
     */
    private val showCount = AtomicInteger(0)
    private val maxShowCount = 2
    /**
     * Set to true on every resolve path except the feature-flag fallback. Nothing sets it back to
     * false, so reloading never clears it.
     */
    private var timeoutApplied: AtomicBoolean = AtomicBoolean(false)

    init {
        loadTimeouts()
    }

    /**
     * These are the default targets for a time-limit entry that names no networks. A new list is
     * built on each call, and the rewarded list holds the same 19 networks.
     */
    private fun getInterstitialNetworks(): List<AdSdk> = listOf(
        AdSdk.ADCOLONY,
        AdSdk.ADMOB,
        AdSdk.APPLOVIN,
        AdSdk.BID_MACHINE,
        AdSdk.BIGO_ADS,
        AdSdk.CHARTBOOST,
        AdSdk.FACEBOOK,
        AdSdk.FYBER,
        AdSdk.GAM,
        AdSdk.INMOBI,
        AdSdk.IRONSOURCE,
        AdSdk.MINTEGRAL,
        AdSdk.MOLOCO,
        AdSdk.MYTARGET,
        AdSdk.PANGLE,
        AdSdk.PREBID,
        AdSdk.UNITY,
        AdSdk.VUNGLE,
        AdSdk.YANDEX,
    )

    private fun getRewardedNetworks(): List<AdSdk> = listOf(
        AdSdk.ADCOLONY,
        AdSdk.ADMOB,
        AdSdk.APPLOVIN,
        AdSdk.BID_MACHINE,
        AdSdk.BIGO_ADS,
        AdSdk.CHARTBOOST,
        AdSdk.FACEBOOK,
        AdSdk.FYBER,
        AdSdk.GAM,
        AdSdk.INMOBI,
        AdSdk.IRONSOURCE,
        AdSdk.MINTEGRAL,
        AdSdk.MOLOCO,
        AdSdk.MYTARGET,
        AdSdk.PANGLE,
        AdSdk.PREBID,
        AdSdk.UNITY,
        AdSdk.VUNGLE,
        AdSdk.YANDEX,
    )

    /**
     * Returns null when sdkConfig is null, when configKey is absent, or when "e" is missing or not
     * true. An enabled section with no "tl" array still yields an empty config. Each object in
     * "tl" adds one appendConfig call, pairing its "t" seconds (0 when missing) with the networks
     * listed in "n".
     */
    fun parseTimeLimitConfig(
        adFormat: AdFormat,
        configKey: String,
        sdkConfig: org.json.JSONObject?,
    ): TimeLimitConfig? {
        val timeLimitJson = sdkConfig?.optJSONObject(configKey)
        // e is enable
        if (timeLimitJson?.optBoolean("e") == true) {
            val formatConfig = TimeLimitConfig(adFormat)

            val timeLimitsArray = timeLimitJson.optJSONArray("tl")
            if (timeLimitsArray != null) {
                for (i in 0 until timeLimitsArray.length()) {
                    // Array elements that are not JSON objects are skipped rather than failing the
                    // parse.
                    val entryJson = timeLimitsArray.optJSONObject(i) ?: continue
                    // t is time limit
                    val timeLimitSeconds = entryJson.optInt("t", 0)

                    val networkArray = entryJson.optJSONArray("n")
                    // optInt returns -1 for elements that are not integers, and those are filtered
                    // out along with any literal -1. When "n" is absent, the id array is empty.
                    val networkIds = networkArray?.let { array ->
                        IntArray(array.length()) { idx -> array.optInt(idx, -1) }
                            .filter { it != -1 }
                            .toIntArray()
                    } ?: intArrayOf()

                    val networks = AdSdk.valueFrom(networkIds)

                    formatConfig.appendConfig(timeLimitSeconds, networks)
                }
            }
            return formatConfig
        } else {
            return null
        }
    }

    /**
     * Precedence runs A/B-test config for the format, then the developer section of the SDK
     * config, then the test store's feature flags. Only the last is tried, and only when the
     * developer map is empty and a test is active.
     */
    private fun resolveNetworkTimeLimits(
        adFormat: AdFormat,
        key: String,
        networks: List<AdSdk>,
    ): Map<AdSdk, Int> {
        var developerConfig: TimeLimitConfig? = null

        val abtTimeLimits =
            MibeFenManager.getConfiguration()?.getTimeLimitConfigs()

        // The configuration is fetched again on each access. A null configuration or an empty
        // time-limit map makes this false.
        val foundFormatInAbtTestLimit = abtTimeLimits?.isNotEmpty() == true &&
                MibeFenManager.getConfiguration()?.getTimeLimitConfigs()?.containsKey(adFormat) == true

        // When the A/B config covers the format, its map is returned even if empty, so the
        // developer config is never consulted.
        if (foundFormatInAbtTestLimit) {
            timeoutApplied.set(true)
            val configs = MibeFenManager.getConfiguration()?.getTimeLimitConfigs()?.get(adFormat)?.timeLimitInSeconds
            val developerTimeLimit = buildNetworkTimeouts(configs, networks)
            if (developerTimeLimit.isNotEmpty()) {
                // Logging happens only when the A/B result is non-empty and a test is active.
                if (SdkServices.timeLimitStore.isTestActive()) {
                    scheduleTimeoutLog(adFormat, developerTimeLimit)
                }
            }
            return developerTimeLimit
        } else {
            developerConfig = parseTimeLimitConfig(adFormat, key, SdkServices.configService.sdkConfig)
            val developerTimeLimit =
                buildNetworkTimeouts(
                    developerConfig?.timeLimitInSeconds,
                    networks
                )
            // An empty developer map falls back to the feature flags only during an active test.
            // The `?: mapOf()` then turns a missing flag config into an empty result.
            if (developerTimeLimit.isEmpty() && SdkServices.timeLimitStore.isTestActive()) {
                developerConfig = parseTimeLimitConfig(adFormat, key, SdkServices.timeLimitStore.getFeatureFlags())
                return buildNetworkTimeouts(
                    developerConfig?.timeLimitInSeconds
                        ?: mapOf(),
                    networks
                )
            } else {
                // Reached when the developer map is non-empty or no test is active. timeoutApplied
                // is set even when the returned map is empty.
                timeoutApplied.set(true)
                return developerTimeLimit
            }
        }

    }

    /**
     * Works in two passes so that entries naming networks override entries with an empty list,
     * whatever the map order. For example, {10: [], 5: [ADMOB]} with defaults [ADMOB, UNITY] gives
     * {ADMOB=5, UNITY=10}. A null map gives an empty result.
     */
    private fun buildNetworkTimeouts(
        originalMap: Map<Int, List<AdSdk>>?,
        defaultAdSdkList: List<AdSdk>
    ): Map<AdSdk, Int> {
        val networks = mutableMapOf<AdSdk, Int>()
        if (originalMap != null) {
            originalMap.filter { it.value.isEmpty() }.forEach {
                val keyTimeoutInSeconds = it.key
                for (adSdk in defaultAdSdkList) {
                    networks[adSdk] = keyTimeoutInSeconds
                }
            }
        }
        if (originalMap != null) {
            originalMap.filter { it.value.isNotEmpty() }.forEach {
                val keyTimeoutInSeconds = it.key
                val adSdkList = it.value
                for (adSdk in adSdkList) {
                    networks[adSdk] = keyTimeoutInSeconds
                }
            }
        }
        return networks
    }

    /**
     * Returns false only when a configuration exists, MibeFenManager.canInit() is false, and the
     * configuration's formats contain abtAdFormat. In every other case it returns true.
     */
    fun isAdFormatAllowed(abtAdFormat: AdFormat): Boolean {
        val shouldSkip = MibeFenManager.getConfiguration() != null &&
                !MibeFenManager.canInit() &&
                ClassChecker.containsFormat(
                    MibeFenManager.getConfiguration()?.getAdFormats(),
                    abtAdFormat
                )
        return !shouldSkip
    }

    /**
     * Returns true when the network is missing from the format's list: getUsanSdks for
     * interstitial, getRetryUsanSdks for rewarded. Every other format gives false.
     */
    fun shouldLimitNetwork(
        adFormat: AdFormat,
        adNetwork: AdSdk
    ): Boolean {
        return when (adFormat) {
            AdFormat.INTERSTITIAL -> {
                adNetwork !in SdkServices.configService.getUsanSdks()
            }

            AdFormat.REWARDED -> {
                adNetwork !in SdkServices.configService.getRetryUsanSdks()
            }

            else -> false
        }
    }

    /**
     * Interstitial follows isFetchCacheEnabled and rewarded follows isRetryEnabled. Other formats
     * are never enabled.
     */
    fun isTimeLimitEnabled(
        adFormat: AdFormat
    ): Boolean {
        return when (adFormat) {
            AdFormat.INTERSTITIAL -> {
                SdkServices.configService.isFetchCacheEnabled()
            }

            AdFormat.REWARDED -> {
                SdkServices.configService.isRetryEnabled()
            }

            else -> false
        }
    }


    /**
     * A network missing from the map counts as 0. A limit of 0, which is the default for an entry
     * with no "t", therefore also gives false.
     */
    fun hasTimeoutRemaining(adFormat: AdFormat, adNetwork: AdSdk): Boolean {
        return when (adFormat) {
            AdFormat.INTERSTITIAL -> (interstitialTimeouts?.get(adNetwork) ?: 0) > 0
            AdFormat.REWARDED -> (rewardedTimeouts?.get(adNetwork) ?: 0) > 0
            else -> false
        }
    }

    fun getInterstitialTimeouts(): Map<AdSdk, Int>? {
        return this.interstitialTimeouts
    }

    fun getRewardedTimeouts(): Map<AdSdk, Int>? {
        return this.rewardedTimeouts
    }

    fun hasInterstitialTimeouts(): Boolean {
        return this.interstitialTimeouts != null && this.interstitialTimeouts!!.isNotEmpty()
    }

    /**
     * Counts distinct second values. {A=5, B=5, C=10} has 2, so the result is true, while a null
     * or empty map counts 0 and gives false.
     */
    fun hasMultipleInterstitialLimits(): Boolean {
        val interstitialTimeouts = this.interstitialTimeouts
        val uniqueValues = interstitialTimeouts?.values?.distinct()?.size ?: 0
        return uniqueValues > 1
    }

    fun hasRewardedTimeouts(): Boolean {
        return this.rewardedTimeouts != null && this.rewardedTimeouts!!.isNotEmpty()
    }

    fun hasMultipleRewardedLimits(): Boolean {
        val rewardedTimeouts = this.rewardedTimeouts
        val uniqueValues = rewardedTimeouts?.values?.distinct()?.size ?: 0
        return uniqueValues > 1
    }

    fun isTimeoutApplied(): Boolean {
        return timeoutApplied.get()
    }

    /**
     * Reloads the maps exactly as refreshTimeouts does. showCount and timeoutApplied keep their
     * current values.
     */
    fun resetTimeouts() {
        loadTimeouts()
    }

    fun refreshTimeouts() {
        loadTimeouts()
    }

    /**
     * Interstitial limits are read from the "tli" key and rewarded limits from "tlr", in that
     * order.
     */
    fun loadTimeouts() {
        this.interstitialTimeouts = resolveNetworkTimeLimits(
            AdFormat.INTERSTITIAL,
            "tli", getInterstitialNetworks(),
        )
        this.rewardedTimeouts = resolveNetworkTimeLimits(
            AdFormat.REWARDED,
            "tlr", getRewardedNetworks(),
        )
    }

    /**
     * The counter is incremented before the check, so at most two logs are ever scheduled per
     * instance. Each runs one second later with the map captured at call time.
     */
    private fun scheduleTimeoutLog(adFormat: AdFormat, developerTimeLimit: Map<AdSdk, Int>) {
        // Safety belt
        if (showCount.incrementAndGet() > maxShowCount) return
        Scheduler.getInstance().schedule(
            SchedulerTask {
                logTimeoutSetup(adFormat, developerTimeLimit)
            },
            1L,
            TimeUnit.SECONDS
        )
    }

    /**
     * A null map prints as "None", and entries print as NAME=seconds.
     */
    override fun toString(): String {
        val interstitialStr = interstitialTimeouts?.entries
            ?.joinToString(", ") { entry -> "${entry.key.name}=${entry.value}" } ?: "None"
        val rewardedStr = rewardedTimeouts?.entries
            ?.joinToString(", ") { entry -> "${entry.key.name}=${entry.value}" } ?: "None"

        return """
            Interstitial Timeouts: $interstitialStr
            Rewarded Timeouts: $rewardedStr
        """.trimIndent()
    }

    /**
     * Returns true only when all four checks pass in order: isAdFormatAllowed is false, the time
     * limit is enabled, the network is limited, and it has a positive timeout. The first failing
     * check returns false.
     */
    fun isNetworkBlocked(adFormat: AdFormat, adNetwork: AdSdk): Boolean {
        if (isAdFormatAllowed(adFormat)) return false
        if (!isTimeLimitEnabled(adFormat)) return false
        if (!shouldLimitNetwork(adFormat, adNetwork)) return false
        if (!hasTimeoutRemaining(adFormat, adNetwork)) return false
        return true
    }

    companion object {

        /**
         * Records the format, the resolved map, and the test store's id, group, age, start time,
         * last request time and silent flag. These are sent as a JSON string under
         * DEVELOPER_SETUP_OVER_ABT.
         */
        private fun logTimeoutSetup(format: AdFormat, map: Map<AdSdk, Int>) {
            ErrorLogger.log(
                AnrSource.DEVELOPER_SETUP_OVER_ABT,
                JSONObject().apply {
                    put("AdFormat",format)
                    put("DeveloperSetup",map.entries.joinToString(", ") { entry -> "${entry.key.name}=${entry.value}" })
                    put("sdkTestId", SdkServices.timeLimitStore.getTestId())
                    put("sdkTestGroup", SdkServices.timeLimitStore.getTestGroup())
                    put("sdkTestAgeInHours", SdkServices.timeLimitStore.getTestAgeHours())
                    put("sdkTestStartTimestamp", SdkServices.timeLimitStore.getTestStartTime())
                    put("sdkLastTimeRequest", SdkServices.timeLimitStore.getLastRequestTime())
                    put("isSilent", SdkServices.timeLimitStore.isSilent())
                }.toString()
            )
        }

    }
}
