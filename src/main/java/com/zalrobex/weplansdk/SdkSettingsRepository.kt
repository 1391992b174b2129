package com.zalrobex.weplansdk

import android.content.Context
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.zalrobex.sdk.core.R
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

/**
 * Where the SDK's server is, and the settings it sent (kept in the SDK's preferences).
 */
class SdkSettingsRepository private constructor(private val context: Context) {

    private val preferences: PreferenceRepository
        get() = SdkContainer.get(context).getPreferencesRepository()

    /** The SDK server's address: the stored setting, else the resource's. */
    fun apiUrl(): String =
        preferences.getStringPreference(KEY_API_URL, context.getString(R.string.weplan_sdk_api_url)).trimEnd('/')

    fun isPerformanceMonitoringDisabled(): Boolean? =
        preferences.getStringPreference(KEY_PERFORMANCE_DISABLED, "").takeIf { it.isNotEmpty() }?.toBoolean()

    /**
     * Reads the client's settings from the server and applies them: the location policy, the
     * performance-monitoring switch and each KPI's settings. Returns false when the server could
     * not be read; the settings in force then stay.
     */
    fun refresh(clientId: String): Boolean {
        val url = URL(apiUrl() + SETTINGS_PATH + "?clientId=" + URLEncoder.encode(clientId, "UTF-8"))
        val connection = url.openConnection() as HttpURLConnection
        val settings: JsonObject = try {
            connection.connectTimeout = TIMEOUT_MILLIS
            connection.readTimeout = TIMEOUT_MILLIS
            if (connection.responseCode != HttpURLConnection.HTTP_OK) return false
            JsonParser.parseString(connection.inputStream.bufferedReader().use { it.readText() }).asJsonObject
        } catch (e: IOException) {
            return false
        } finally {
            connection.disconnect()
        }
        settings.get("locationPolicy")?.let { LocationPolicy.update(it.asBoolean) }
        settings.get("performanceMonitoringDisabled")?.let {
            preferences.saveStringPreference(KEY_PERFORMANCE_DISABLED, it.asBoolean.toString())
        }
        SdkContainer.get(context).config.apply(settings)
        return true
    }

    companion object {
        private const val SETTINGS_PATH = "/v1/sdk/settings"
        private const val TIMEOUT_MILLIS = 15000

        const val KEY_API_URL = "sdk_api_url"
        const val KEY_PERFORMANCE_DISABLED = "settings_performance_disabled"

        fun get(context: Context): SdkSettingsRepository = SdkSettingsRepository(context.applicationContext)
    }
}
