/*
 * Holds the SDK-wide JSON configuration behind the cache keys given to AbstractConfigService: the
 * sdk_c.json file, its last-update time and an existence flag. parseRaw takes the URL-encoded
 * "json" field and decodes it, validate checks that the result is JSON, and onDecoded installs it
 * into config. When no in-memory data is given, onDecoded falls back to the stored file. Callers
 * read the per-network sections "mediations" and "adSdks", keyed by the network's lower-case name.
 * isAdReady and show share the base class's availability flag, and show clears it.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import org.json.JSONException
import org.json.JSONObject
import java.net.URLDecoder

class SdkConfig2 : AbstractConfigService(
    CacheKeys(
        "sdk_c.json",
        "sdk_c_last_update",
        "ge_sdk_c_exist"
    )
), TestConfigController {

    private var config: JSONObject = JSONObject()

    override fun getConfig(): JSONObject {
        return config
    }

    override fun parseRaw(rawData: String): String {
        // Example: {"json":"%7B%22e_s%22%3A0.5%7D"} decodes to {"e_s":0.5}. A missing or empty
        // "json" key throws, with the raw input in the message.
        val decoded = JSONObject(rawData).optString("json", "")
        if (decoded.length > 0) {
            val result = URLDecoder.decode(decoded, "utf-8")
            // A version string is recorded under sdk_last_version each time a decode succeeds.
            PreferenceStore.getInstance().putString("sdk_last_version", "2.28.0")
            return result
        } else {
            throw Exception("Can not decode SDKConfig, something is wrong with config [" + rawData + "] or with key [json]")
        }
    }

    override fun validate(decodedData: String): Boolean {
        return try {
            JSONObject(decodedData)
            true
        } catch (e: JSONException) {
            false
        }
    }

    override fun isCacheValid(): Boolean {
        // length() counts only top-level keys, so a config needs more than 12 of them for the
        // cache to count as valid.
        return config.length() > 12
    }

    override fun onDataReady() {
        // A missing or non-numeric "e_s" is stored as 0.0.
        PreferenceStore.getInstance().putDouble("exp_sample", config.optDouble("e_s", 0.0))
    }

    override fun onStored() {
    }

    override fun createSource(): DataRequest<Any> {
        // The request is built once and kept in the base class's source field, so later calls
        // return the same instance.
        if (source == null) {
            source = AdDataRequest(
                adParams = AdPayload(isUriConfig = false),
                requestSchema = Any::class.java,
                null
            )
        }
        return source as AdDataRequest
    }

    override fun isStoreRequired(): Boolean {
        val requestObj = createSource()
        return if (requestObj is AdDataRequest)
            requestObj.shouldStore()
        else false
    }

    override fun isAdReady(): Boolean {
        return getAvailable().get()
    }

    override fun show() {
        getAvailable().set(false)
    }

    fun getMediationConfig(network: AdSdk): JSONObject? {
        return try {
            // Returns null when the section or the network entry is missing. A "mediations" value
            // that is not an object makes getJSONObject throw JSONException, which is logged and
            // turned into null.
            if (config.has("mediations"))
                config.getJSONObject("mediations")
                    .optJSONObject(network.lowerCaseName)
            else null
        } catch (e: JSONException) {
            ErrorLogger.log(e)
            null
        }
    }

    fun getAdSdkConfig(network: AdSdk): JSONObject? {
        return try {
            if (config.has("adSdks"))
                config.getJSONObject("adSdks")
                    .optJSONObject(network.lowerCaseName)
            else null
        } catch (e: JSONException) {
            ErrorLogger.log(e)
            null
        }
    }

    override fun getDelayMillis() = 0L

    override fun onDecoded(decodedStreamInMemoryData: String?) {
        val data = if (decodedStreamInMemoryData.isNullOrEmpty()) {
            // With no in-memory data, the stored file is read only if the existence flag is set;
            // otherwise the current config is kept unchanged.
            if (PreferenceStore.getInstance().getBoolean("ge_sdk_c_exist", false))
                PreferenceStore.getInstance().readFromFile("sdk_c.json", "ge_sdk_c_exist")
            else return
        } else decodedStreamInMemoryData
        if (data.isEmpty()) return

        try {
            config = JSONObject(data)
        } catch (e: JSONException) {
            // Unparsable data clears the existence flag and the last-update time and empties
            // config. As a result the file is not reread and isExpired then reports false.
            PreferenceStore.getInstance().remove("ge_sdk_c_exist")
            PreferenceStore.getInstance().remove("sdk_c_last_update")
            config = JSONObject()
            ErrorLogger.log(e)
        }
    }

    // True while the last update is more recent than the configured delay.
    override fun isExpired(): Boolean {
        val lastUpdateTime = PreferenceStore.getInstance().getLong("sdk_c_last_update", 0L)
        val sdkConfigExpiryMillis = SdkServices.getReportHolder().getValue(
            "delay_time", 259200000L
        )
        // Example: with the default of 259200000 ms, an update made 1000 ms ago gives 1000 <
        // 259200000, which is true. A missing timestamp reads as 0, so the difference is the
        // current time and the result is false.
        return System.currentTimeMillis() - lastUpdateTime < sdkConfigExpiryMillis
    }
}
