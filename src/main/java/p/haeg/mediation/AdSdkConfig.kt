/*
 * Holds a remote JSON configuration and answers feature-flag and timing queries from it. onDecoded
 * parses the decoded payload, or the cached file when the payload is empty, into rawConfig and
 * splits it into the domains, clkDomains, bidders, sdk_settings and sdk_config sections. The
 * getters then read those sections with opt calls, so a missing key gives a fixed default instead
 * of an exception. Fetching, validation, expiry and storage are overrides called by
 * AbstractConfigService, and onStored and onMissingConfig keep the client_active and
 * client_last_key preferences in step with whether a config exists. The two LTV values are read
 * lazily and kept from their first read.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import org.json.JSONException
import org.json.JSONObject
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

class AdSdkConfig : AbstractConfigService(CacheKeys("bl_ge.txt", "bl_last_update", "ge_bl_exist")),
    TestConfigController {

    /**
     * Whole parsed payload; it is reset to an empty object when parsing fails, while the section
     * fields keep their previous values.
     */
    private var rawConfig: JSONObject = JSONObject()
    var domains: JSONObject = JSONObject()
    var clkDomains: JSONObject = JSONObject()
    var bidders: JSONObject = JSONObject()
    var sdkSettings: JSONObject = JSONObject()
    var sdkConfig: JSONObject = JSONObject()

    /**
     * Returns the named child object, or an empty object when the key is absent, so callers never
     * get null; a JSONException, as when the value is not an object, is reported and logged rather
     * than rethrown.
     */
    @Synchronized
    fun getJsonObject(jsonObj: JSONObject, jsonKey: String): JSONObject {
        return try {
            if (jsonObj.has(jsonKey)) jsonObj.getJSONObject(jsonKey) else JSONObject()
        } catch (ex: JSONException) {
            ErrorLogger.report(ex, "saved_exception", ErrorType.SDK_EXCEPTION, "exception", null)
            ErrorLogger.log(ex)
            JSONObject()
        }
    }

    /**
     * The raw payload is passed through unchanged.
     */
    override fun parseRaw(rawData: String): String = rawData

    val active = AtomicBoolean(true)

    override fun isAdReady(): Boolean = getAvailable().get()

    override fun show() {
        getAvailable().set(false)
    }

    fun getExtraFlags(): JSONObject? {
        return sdkSettings.optJSONObject("ff")?.optJSONObject("x")
    }

    /**
     * Maps each entry of ff.fc.usan through AdSdk.valueFrom and keeps the array order; a missing
     * level on that path gives an empty list, and so does a JSONException after it is logged.
     */
    fun getUsanSdks(): List<AdSdk> {
        return try {
            sdkSettings.optJSONObject("ff")
                ?.optJSONObject("fc")
                ?.optJSONArray("usan")
                ?.let { usanSdk ->
                    List(usanSdk.length()) { index ->
                        AdSdk.valueFrom(usanSdk[index] as Int)
                    }.toList()
                } ?: listOf()
        } catch (ex: JSONException) {
            ErrorLogger.log(ex)
            listOf()
        }
    }

    /** The SDK config's adapter section of a network ("adapters.<network>"), empty when absent. */
    fun getAdapterConfig(network: AdSdk): JSONObject =
        sdkConfig.optJSONObject("adapters")?.optJSONObject(network.lowerCaseName) ?: JSONObject()

    /** The SDK config's format section of a network ("formats.<network>"), empty when absent. */
    fun getFormatConfig(network: AdSdk): JSONObject =
        sdkConfig.optJSONObject("formats")?.optJSONObject(network.lowerCaseName) ?: JSONObject()

    /** Version of the loaded block list ("bl_ver"). */
    fun blVersion(): String = rawConfig.optString("bl_ver")

    fun getBidderVersion(): String = rawConfig.optString("b_ver")

    /**
     * Defaults to 15 when ff or fc is absent or fc has no mt; the same two-level fallback gives 20
     * for getRetryMinutes and 24 for getScHours.
     */
    fun getFetchMinutes(): Long {
        return sdkSettings.optJSONObject("ff")
            ?.optJSONObject("fc")
            ?.optLong("mt", 15) ?: 15L
    }

    fun getRetryMinutes(): Long {
        return sdkSettings.optJSONObject("ff")?.optJSONObject("fcr")?.optLong("mt", 20) ?: 20L
    }

    fun getScHours(): Int {
        return sdkSettings.optJSONObject("ff")?.optJSONObject("sc")?.optInt("t", 24) ?: 24
    }

    fun isRetryEnabled(): Boolean {
        return sdkSettings.optJSONObject("ff")?.optJSONObject("fcr")?.optBoolean("e", false) ?: false
    }

    fun isFetchCacheEnabled(): Boolean {
        return sdkSettings.optJSONObject("ff")?.optJSONObject("fc")?.optBoolean("e", false) ?: false
    }

    fun isApsEnabled(): Boolean {
        return sdkSettings.optJSONObject("ff")?.optJSONObject("aps")?.optBoolean("e", false) ?: false
    }

    fun isScEnabled(): Boolean {
        return sdkSettings.optJSONObject("ff")?.optJSONObject("sc")?.optBoolean("e", false) ?: false
    }

    fun isApsmEnabled(): Boolean {
        return sdkConfig.optJSONObject("apsm")?.optBoolean("e", false) ?: false
    }

    /** The SDK config forces muting of video ads ("ff.mute.f"). */
    fun isMuteForced(): Boolean {
        return sdkSettings.optJSONObject("ff")?.optJSONObject("mute")?.optBoolean("f", false) ?: false
    }

    /** Video players may be muted by the web view script unless "ff.mute.e" turns it off. */
    fun isAutoMuteSupported(): Boolean {
        // Unlike the other flags this one defaults to true, so auto-muting stays allowed when ff,
        // mute or e is missing.
        return sdkSettings.optJSONObject("ff")?.optJSONObject("mute")?.optBoolean("e", true) ?: true
    }

    fun isAbtEnabled(): Boolean {
        return sdkSettings.optJSONObject("ff")?.optJSONObject("abt")?.optBoolean("e", false) ?: false
    }

    /**
     * Answers from the lazy value, so the result is fixed at the first call and a later onDecoded
     * does not change it.
     */
    fun isLtvEnabled(): Boolean = ltvEnabledLazy.value

    fun isAnalyticsEnabled(): Boolean {
        return sdkSettings.optJSONObject("ff")?.optJSONObject("ana")?.optBoolean("e", false) ?: false
    }

    /**
     * Defaults to 1000 when absent; getAnalyticsMaxOfflineDays falls back to 7 the same way.
     */
    fun getMinAnalyticsCount(): Int {
        return sdkSettings.optJSONObject("ff")?.optJSONObject("ana")?.optInt("mna", 1000) ?: 1000
    }

    fun getAnalyticsMaxOfflineDays(): Int {
        return sdkSettings.optJSONObject("ff")?.optJSONObject("ana")?.optInt("mof", 7) ?: 7
    }

    /**
     * LTV feature is enabled (false by default)
     * localized in the lazy block [ltvEnabledLazy]
     * */
    private val ltvEnabledLazy = lazy {
        sdkSettings
            .optJSONObject("ff")
            ?.optJSONObject("ltv")
            ?.optBoolean("e", false) ?: false
    }

    /**
     * LTV threshold in millis (600 seconds by default)
     * localized in the lazy block [ltvThresholdLazy]
     * */
    fun getLtvThresholdMillis(): Long {
        // The seconds value is cached by the lazy block at first use; for example, a th of 90
        // gives 90,000 ms, and an absent th gives 600 s, which is 600,000 ms.
        val lvtThresholdSec = (ltvThresholdLazy.value)
        val lvtThresholdMillis = TimeUnit.SECONDS.toMillis(lvtThresholdSec)
        return lvtThresholdMillis
    }



    private val ltvThresholdLazy = lazy {
        sdkSettings
            .optJSONObject("ff")
            ?.optJSONObject("ltv")
            ?.optLong("th", 600) ?: 600
    }

    /**
     * Same mapping as getUsanSdks, but it reads ff.fcr.usan.
     */
    fun getRetryUsanSdks(): List<AdSdk> {
        return try {
            sdkSettings.optJSONObject("ff")
                ?.optJSONObject("fcr")
                ?.optJSONArray("usan")
                ?.let { usanSdk ->
                    List(usanSdk.length()) { index ->
                        AdSdk.valueFrom(usanSdk[index] as Int)
                    }.toList()
                } ?: listOf()
        } catch (ex: JSONException) {
            ErrorLogger.log(ex)
            listOf()
        }
    }

    override fun getRawConfig(): JSONObject {
        return rawConfig
    }

    /**
     * Accepts any text that parses as a JSON object; its contents are not checked here.
     */
    override fun validate(decodedData: String): Boolean {
        return try {
            JSONObject(decodedData)
            true
        } catch (e: JSONException) {
            false
        }
    }

    override fun getDelayMillis(): Long {
        return getBlacklistDelayMillis()
    }

    override fun isCacheValid(): Boolean {
        // Valid when domains has entries, or when both the payload and clkDomains do; for example,
        // a payload with only bidders and sdk_settings counts as invalid.
        return (rawConfig.length() > 0 && clkDomains.length() > 0) || domains.length() > 0
    }

    override fun onDecoded(decodedStreamInMemoryData: String?) {
        var jsonStr = decodedStreamInMemoryData
        // A null or empty payload falls back to the cached bl_ge.txt file, but only when the
        // ge_bl_exist flag says one was saved; otherwise the current config is kept.
        if (jsonStr.isNullOrEmpty()) {
            if (PreferenceStore.getInstance().getBoolean("ge_bl_exist", false)) {
                jsonStr = PreferenceStore.getInstance().readCachedFile("bl_ge.txt", "ge_bl_exist")
            } else {
                return
            }
        }
        // The cached read can itself give an empty string, in which case nothing is replaced.
        if (jsonStr.isEmpty()) {
            return
        }
        try {
            // All sections are reassigned after rawConfig parses, and getJsonObject turns a
            // missing section into an empty object, so a payload that lacks a section clears that
            // section.
            rawConfig = JSONObject(jsonStr)
            clkDomains = getJsonObject(rawConfig, "clkDomains")
            domains = getJsonObject(rawConfig, "domains")
            bidders = getJsonObject(rawConfig, "bidders")
            sdkSettings = getJsonObject(rawConfig, "sdk_settings")
            sdkConfig = getJsonObject(rawConfig, "sdk_config")
        } catch (e: Exception) {
            // On a parse failure only rawConfig is emptied; clkDomains and the other sections from
            // the previous load stay in place.
            rawConfig = JSONObject()
            ErrorLogger.log(e)
        }
    }

    /**
     * Reads b_delay_time from the settings; the default 2 * 60 * 60 * 1000 is 7,200,000 ms, or two
     * hours.
     */
    fun getBlacklistDelayMillis() = SdkServices.getSettings().getLong("b_delay_time", (2 * 60 * 60 * 1000).toLong())

    @Synchronized
    override fun onDataReady() {
        // Marks the load as finished by clearing the active flag, which starts out true.
        active.set(false)
    }

    override fun onStored() {
        // After storing, the client is recorded as active and the remembered client key is
        // dropped; onMissingConfig sets the opposite state.
        PreferenceStore.getInstance().putBoolean("client_active", true)
        PreferenceStore.getInstance().remove("client_last_key")
    }

    override fun createSource(): RemoteConfigRequest<Any> {
        // The source is built once with the client key current at that moment and is reused on
        // later calls.
        if (source == null) {
            source = RemoteConfigSource(
                SdkConfig.getInstance().getClientKey(),
                AdPayload(false),
                Any::class.java,
                null
            )
        }
        return source as RemoteConfigSource<Any>
    }

    override fun isStoreRequired(): Boolean {
        return false
    }

    override fun onMissingConfig() {
        super.onMissingConfig()
        // Clears the cache flag so onDecoded no longer falls back to bl_ge.txt, marks the client
        // inactive and remembers which client key had no config.
        PreferenceStore.getInstance().putBoolean("ge_bl_exist", false)
        PreferenceStore.getInstance().putBoolean("client_active", false)
        PreferenceStore.getInstance().putString("client_last_key", SdkConfig.getInstance().getClientKey())
    }


    override fun isExpired(): Boolean {
        val lastUpdate = PreferenceStore.getInstance().getLong("bl_last_update", 0L)
        // Compares the time since bl_last_update, which is 0 when never written, with the
        // blacklist delay; for example, an update 30 minutes ago with the two-hour default gives
        // true.
        return System.currentTimeMillis() - lastUpdate < getBlacklistDelayMillis()
    }

}
