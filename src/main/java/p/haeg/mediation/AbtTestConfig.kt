/*
 * Loads an A/B test configuration as JSON text, keeps the parsed object in memory, and answers
 * questions about the running test, its group, its feature flags and which ad formats it enables.
 * Raw data passes through unchanged, is checked only for being parseable JSON, and is then parsed
 * in onDecoded, which falls back to the preference-stored copy when no fresh text arrives.
 * onStored raises refreshRequested, and the next onDataReady compares the new test id and group
 * with the values isExpired last read from the store. Request timing is the last request time plus
 * a stored "nextRequest" interval in seconds.
 */
package p.haeg.mediation

import android.text.TextUtils
import com.mibefen.sdk.engine.adformat.AdFormat
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import org.json.JSONException
import org.json.JSONObject

/**
 * The three cache keys are the same strings used directly with PreferenceStore below: the stored
 * file name, the last-request timestamp and the flag saying a stored copy exists.
 */
class AbtTestConfig :
    AbstractConfigService(
        CacheKeys(
            "abt.js",
            "sdkLastTimeRequest",
            "ge_sdk_abt_exist"
        )
    ), TestConfigController {

    /**
     * Filled from the store in isExpired and used in onDataReady as the previous test id and
     * group.
     */
    private var testId: String = ""
    private var testGroup: String = ""
    private var testConfig: JSONObject = JSONObject()
    /**
     * Set by onStored and cleared by onDataReady, so the id and group comparison runs once per
     * stored update.
     */
    var refreshRequested = AtomicBoolean(false)

    override fun parseRaw(rawData: String): String {
        return rawData
    }

    override fun validate(decodedData: String): Boolean {
        return try {
            JSONObject(decodedData)
            true
        } catch (e: JSONException) {
            false
        }
    }

    override fun onDecoded(decodedStreamInMemoryData: String?) {
        // Null or empty input reads the stored copy, but only when the existence flag is set;
        // otherwise nothing changes.
        val newResult = decodedStreamInMemoryData?.takeIf { it.isNotEmpty() } ?: run {
            if (!PreferenceStore.getInstance().getBoolean("ge_sdk_abt_exist", false)) {
                return
            }
            PreferenceStore.getInstance().getRawData("abt.js", "ge_sdk_abt_exist")
        }

        if (newResult.isNullOrEmpty()) {
            return
        }
        try {
            testConfig = JSONObject(newResult)
        } catch (e: JSONException) {
            // A stored copy that fails to parse is dropped along with its timing keys; with
            // "sdkLastTimeRequest" gone, getLastRequestTime returns 0, so the next request time
            // lies in the past.
            PreferenceStore.getInstance().remove("ge_sdk_abt_exist")
            PreferenceStore.getInstance().remove("sdkLastTimeRequest")
            PreferenceStore.getInstance().remove("sdkTestStartTimestamp")
            testConfig = JSONObject()
            ErrorLogger.log(e)
        }
    }

    override fun onDataReady() {
        if (refreshRequested.get()) {
            val newTestId = testConfig.optString("sdkTestId", "")
            // A new group records a fresh start time, and an id and group that are both empty
            // clear the existence flag and the start time.
            if (testId != newTestId) {
                val newTestGroup = testConfig.optString("sdkTestGroup", "")
                if (testGroup != newTestGroup) {
                    PreferenceStore.getInstance().putLong("sdkTestStartTimestamp", System.currentTimeMillis())
                }
                if (TextUtils.isEmpty(newTestId) && TextUtils.isEmpty(newTestGroup)) {
                    PreferenceStore.getInstance().remove("ge_sdk_abt_exist")
                    PreferenceStore.getInstance().remove("sdkTestStartTimestamp")
                }
            }
            refreshRequested.set(false)
            MibeFenManager.getScopeHolder().refreshTimeouts()
            // A new source is built so that the next load does not reuse the previous request.
            source = (AdRequest2(AdPayload(true), Any::class.java, null))
        }
    }

    override fun onStored() {
        refreshRequested.set(true)
    }

    override fun createSource(): DataRequest<Any> {
        if (source == null) {
            source = (AdRequest2(AdPayload(true), Any::class.java, null))
        }
        return source as AdRequest2<Any>
    }

    /**
     * Primes testConfig from the stored copy before any network data arrives.
     */
    override fun onBeforeLoad() {
        onDecoded(null)
    }

    override fun isStoreRequired(): Boolean {
        return false
    }

    override fun canLoad(): Boolean {
        return SdkServices.getConfigService().isAbtEnabled()
    }

    override fun isExpired(): Boolean {
        if (!SdkServices.getConfigService().isAbtEnabled()) {
            return true
        }

        testId = SdkServices.getStoreHolder().getString("sdkTestId")
        testGroup = SdkServices.getStoreHolder().getString("sdkTestGroup")

        val currentTime = System.currentTimeMillis()
        // This is true while the next request time is still in the future.
        val nextRequestTime = getNextRequestTime() - currentTime

        return nextRequestTime > 0
    }

    /** Days a stored ad record is kept ("dp_exp_days", 7 by default). */
    fun getExpiryDays(): Int = testConfig.optInt("dp_exp_days", 7)

    /** Hours between refreshes of the ad configs ("dp_refresh_h", 12 by default). */
    fun getRefreshIntervalHours(): Int = testConfig.optInt("dp_refresh_h", 12)

    fun getLastRequestTime(): Long = PreferenceStore.getInstance().getLong("sdkLastTimeRequest", 0L)

    /**
     * Example: a last request at 1,000,000 ms and the default 86400 s gives 1,000,000 + 86,400,000
     * = 87,400,000 ms.
     */
    fun getNextRequestTime(): Long {
        val next = SdkServices.getStoreHolder()
            .getLong("nextRequest", 86400L)
        return getLastRequestTime() + TimeUnit.SECONDS.toMillis(next)
    }

    override fun isCacheValid(): Boolean {
        return testConfig.length() > 0
    }

    override fun getDelayMillis(): Long {
        return if (SdkServices.getConfigService().isAbtEnabled()) {
            val nextRequestTimestamp = getNextRequestTime()
            val currentTimeMillis = System.currentTimeMillis()

            var delayMillis = nextRequestTimestamp - currentTimeMillis
            // A request time already in the past gives no delay instead of a negative one.
            if (delayMillis < 0) {
                delayMillis = 0
            }
            delayMillis
        } else {
            0
        }
    }

    override fun getTestConfig(): JSONObject {
        return testConfig
    }

    fun getFeatureFlags(): JSONObject? {
        return testConfig.optJSONObject("b")?.optJSONObject("f")
    }

    override fun setAvailable(availability: Boolean) {
        if (!SdkServices.getConfigService().isAbtEnabled()) {
            getAvailable().set(false)
        }
        getAvailable().set(availability)
    }

    override fun show() {
        getAvailable().set(true)
    }

    override fun isAdReady(): Boolean {
        return getAvailable().get()
    }

    /**
     * Only interstitial and rewarded formats map to flags; every other format reports false.
     */
    fun isFormatEnabled(adFormat: AdFormat): Boolean {
        return when(adFormat){
            AdFormat.INTERSTITIAL -> isFormatFlagEnabled("tli")
            AdFormat.REWARDED ->  isFormatFlagEnabled("tlr")
            else -> false
        }
    }

    /**
     * Reads b.f.<key>.e from the config, and is false whenever the test is inactive or any level
     * of that path is missing.
     */
    private fun isFormatFlagEnabled(adFormatKey: String): Boolean {
        if (isTestActive()) {
            val testObj = testConfig.optJSONObject("b")
            if (testObj != null) {
                val ff = testObj.optJSONObject("f")
                if (ff != null) {
                    val ad = ff.optJSONObject(adFormatKey)
                    return ad?.optBoolean("e") == true
                }
            }
        }
        return false
    }

    fun getTestId(): String {
        return testConfig.optString("sdkTestId")
    }

    fun getTestGroup(): String {
        return testConfig.optString("sdkTestGroup")
    }

    fun isSilent(): Boolean {
        return testConfig.optBoolean("isSilent")
    }

    fun getTestStartTime(): Long {
        return PreferenceStore.getInstance().getLong("sdkTestStartTimestamp", 0L)
    }

    /**
     * Getting the test age in hours if test exist
     */
    fun getTestAgeHours(): Long? {
        val startTime = getTestStartTime()

        // A start time of 0 means no start was ever recorded, so no age is reported.
        if (startTime == 0L) return null

        val currentTime = System.currentTimeMillis()
        val diffMillis = currentTime - startTime

        return TimeUnit.MILLISECONDS.toHours(diffMillis)
    }

    /**
     * Debug mode, an empty test id or disabled A/B testing each make the test inactive.
     */
    fun isTestActive(): Boolean {
        return !MibeFenManager.isDebugMode() && ((getTestId().isNotEmpty())) &&
                SdkServices.getConfigService().isAbtEnabled()
    }
}
