package com.zalrobex.weplansdk

import android.content.Context
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.zalrobex.sdk.core.domain.controller.kpi.ping.model.PingSettings
import com.zalrobex.sdk.core.domain.controller.kpi.traceroute.settings.TraceRouteSettings
import com.zalrobex.sdk.core.domain.controller.kpi.youtube.settings.YoutubeSettings

/**
 * The KPI settings in force: each one as the SDK's server last sent it (kept in the SDK's
 * preferences), else its default.
 */
class KpiSettingsConfig(private val context: Context) {

    val settings = Settings()

    inner class Settings {
        val ping = RemoteSetting("ping", PingSettings::class.java, PingSettings.Defaults)
        val speedTest = RemoteSetting("speedTest", SpeedTestSettings::class.java, SpeedTestSettings.DefaultImpl)
        val traceRoute = RemoteSetting("traceRoute", TraceRouteSettings::class.java, TraceRouteSettings.Default)
        val video = RemoteSetting("video", VideoSettings::class.java, VideoSettings.Defaults)
        val web = RemoteSetting("web", WebSettings::class.java, WebSettings.Default)
        val youtube = RemoteSetting("youtube", YoutubeSettings::class.java, YoutubeSettings.Default)

        internal val all = listOf(ping, speedTest, traceRoute, video, web, youtube)
    }

    inner class RemoteSetting<T>(val key: String, private val type: Class<T>, private val default: T) {

        private val preferenceKey = "kpi_settings_$key"

        /** The stored settings read through their serializer; the default when none are stored. */
        fun get(): T {
            val json = SdkContainer.get(context).getPreferencesRepository().getStringPreference(preferenceKey, "")
            if (json.isEmpty()) return default
            return GsonFactory.create(listOf(type)).fromJson(json, type) ?: default
        }

        internal fun update(json: JsonElement) {
            SdkContainer.get(context).getPreferencesRepository().saveStringPreference(preferenceKey, json.toString())
        }
    }

    /** Keeps each KPI's section of the server's settings; sections it doesn't hold are left as they are. */
    internal fun apply(serverSettings: JsonObject) {
        settings.all.forEach { setting ->
            serverSettings.get(setting.key)?.takeIf { it.isJsonObject }?.let { setting.update(it) }
        }
    }
}
