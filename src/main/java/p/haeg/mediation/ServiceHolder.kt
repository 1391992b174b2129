package p.haeg.mediation

import org.json.JSONObject

/** Holds one config service and reads typed values out of the JSON it loaded. */
class ServiceHolder(private val service: TestConfigController) {

    fun get(): TestConfigController = service

    /** The service's loaded JSON (empty until it loads). */
    fun getJson(): JSONObject = service.getTestConfig()

    fun getConfig(): JSONObject = getJson()

    fun getValue(key: String): Any? = getJson().opt(key)

    fun getValue(key: String, default: Long): Long = getJson().optLong(key, default)

    fun getJsonSection(key: String): JSONObject = getJson().optJSONObject(key) ?: JSONObject()

    fun getString(key: String): String = getJson().optString(key, "")

    fun getString(key: String, default: String): String = getJson().optString(key, default)

    fun getLong(key: String, default: Long): Long = getJson().optLong(key, default)

    fun getLong(key: String): Long = getLong(key, 0L)

    fun getInt(key: String, default: Int): Int = getJson().optInt(key, default)

    fun getJsonObject(key: String): JSONObject = getJson().optJSONObject(key) ?: JSONObject()

    fun getJsonArray(key: String): org.json.JSONArray = getJson().optJSONArray(key) ?: org.json.JSONArray()
}
