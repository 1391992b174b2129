package p.haeg.mediation

import org.json.JSONObject

/** A config service whose loaded JSON the service holders read values from. */
interface TestConfigController {
    fun getRawConfig(): JSONObject = JSONObject()
    fun getConfig(): JSONObject = getRawConfig()
    fun getTestConfig(): JSONObject = getConfig()
    fun isAdReady(): Boolean
    fun show()
}
