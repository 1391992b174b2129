/*
 * Loads a JavaScript wrapper through the shared config-service flow and keeps it in wrapperJs once
 * a settings JSON is spliced into its "#{cfg}" placeholder. onDecoded takes the fresh payload or,
 * if that is empty, the stored copy, and hands it to injectConfig, whose result isCacheValid
 * checks; release re-injects from storage.
 */
package p.haeg.mediation

import com.mibefen.sdk.configuration.AHSdkConfiguration
import com.mibefen.sdk.configuration.ConfigurationProvider
import org.json.JSONObject

class WrapperScriptLoader() :
    AbstractConfigService(
        CacheKeys(
            "wrapper.js",
            "sdk_w_last_update",
            "ge_sdk_w_exist",
        )
    ) {

    var wrapperJs: String? = null
        private set

    override fun isCacheValid(): Boolean {
        return !wrapperJs.isNullOrEmpty()
    }

    override fun validate(decodedData: String): Boolean {
        return true
    }

    override fun parseRaw(rawData: String): String {
        return rawData
    }

    override fun onDataReady() {}

    override fun onStored() {}

    override fun onDecoded(decodedStreamInMemoryData : String?) {
        // With an empty payload, the stored script is used only when the "ge_sdk_w_exist"
        // preference says one was saved.
        val wrapperJs = if (decodedStreamInMemoryData.isNullOrEmpty()) {
            if (!PreferenceStore.getInstance().getBoolean("ge_sdk_w_exist", false))
                return
            PreferenceStore.getInstance().getString("wrapper.js", "ge_sdk_w_exist")
        } else decodedStreamInMemoryData
        if (wrapperJs.isNullOrEmpty()) return
        injectConfig(wrapperJs)
    }

    fun injectConfig(wrapperJs: String) {
        if (wrapperJs.isNotEmpty()) {
            val cfg = SdkServices.getReportHolder().getJsonSection("w_s")
                .optJSONObject("c") ?: JSONObject()
            cfg.put("debug", false)

            val configuration: AHSdkConfiguration? = ConfigurationProvider.getConfiguration()
            var autoMuted = false
            // Auto-mute needs a mute request or a forced mute, plus support; for example,
            // requested but unsupported gives false.
            if (((configuration?.isMuteRequested() ?: false) || SdkServices.getConfigService()
                    .isMuteForced()) &&  SdkServices.getConfigService().isAutoMuteSupported()) autoMuted = true
            cfg.put("autoMute", autoMuted)

            // Replaces every occurrence, ignoring case, with the serialized settings.
            this.wrapperJs = wrapperJs.replace("#{cfg}", cfg.toString(), true)
        }
    }

    override fun createSource(): RemoteConfigRequest<Any> {
        if (source == null) {
            source = ConfigRequest(AdPayload(false), Any::class.java, null)
        }
        return source as ConfigRequest<Any>
    }

    override fun isAdReady(): Boolean = getAvailable().get()

    override fun isStoreRequired(): Boolean = false

    override fun isExpired(): Boolean {
        val lastUpdateTime = PreferenceStore.getInstance().getLong("sdk_w_last_update", 0)
        val delayTime = (SdkServices.getReportHolder()
            .getJsonSection("w_s")
            .optLong("w_delay_time", 432000000L))
        // True while fewer than w_delay_time ms (default 432000000, five days) have passed since
        // the stored update time; with no stored time (0) the elapsed value is the whole epoch
        // time, so the result is false.
        return System.currentTimeMillis() - lastUpdateTime < delayTime
    }

    override fun getDelayMillis(): Long = 0

    override fun show() {
        getAvailable().set(false)
    }

    override fun release() {
        super.release()
        injectConfig(PreferenceStore.getInstance().getString("wrapper.js", "ge_sdk_w_exist"))
    }
}
