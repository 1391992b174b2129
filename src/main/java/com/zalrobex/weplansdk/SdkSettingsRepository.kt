package com.zalrobex.weplansdk

import android.content.Context
import com.zalrobex.sdk.core.R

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

    companion object {
        const val KEY_API_URL = "sdk_api_url"
        const val KEY_PERFORMANCE_DISABLED = "settings_performance_disabled"

        fun get(context: Context): SdkSettingsRepository = SdkSettingsRepository(context.applicationContext)
    }
}
