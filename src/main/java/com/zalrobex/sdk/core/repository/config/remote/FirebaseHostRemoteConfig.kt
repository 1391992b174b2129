/*
 * Answers settings requests sent as broadcasts within this app's package. SdkReceiver turns the
 * request's integer code into a SettingsType. On a background task it reads the matching settings
 * from the SdkContainer configuration and serializes them to JSON. sendSettingsBroadcast then
 * sends the JSON back with the same code, under the "KPI_SETTINGS_REQUEST" and
 * "KPI_SETTINGS_VALUE" extra keys.
 */
package com.zalrobex.sdk.core.repository.config.remote

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.zalrobex.sdk.core.domain.controller.kpi.ping.model.PingSettings
import com.zalrobex.sdk.core.domain.controller.kpi.traceroute.settings.TraceRouteSettings
import com.zalrobex.sdk.core.domain.controller.kpi.youtube.settings.YoutubeSettings
import com.zalrobex.utils.async.doAsync
import com.zalrobex.weplansdk.SdkContainer
import com.zalrobex.weplansdk.SpeedTestSettings
import com.zalrobex.weplansdk.VideoSettings
import com.zalrobex.weplansdk.WebSettings

abstract class FirebaseHostRemoteConfig {

    companion object {

        /**
         * The intent is limited to this app's package, so only this app's components get the
         * reply. The type's integer code and the JSON text ride along as extras.
         */
        fun sendSettingsBroadcast(context: Context, requestType: SettingsType, json: String) {
            Intent().apply {
                setPackage(context.packageName)
                action = getReceiveAction(context)
                putExtra("KPI_SETTINGS_REQUEST", requestType.value)
                putExtra("KPI_SETTINGS_VALUE", json)
                context.sendBroadcast(this)
            }
        }

        /**
         * The action is built from the package name; for package "a.b" it is
         * "a.b.zalrobex.weplansdk.kpi.settings.receive".
         */
        private fun getReceiveAction(context: Context): String {
            return context.applicationInfo.packageName + ".zalrobex.weplansdk.kpi.settings.receive"
        }
    }

    class SdkReceiver : BroadcastReceiver() {

        companion object {
        }

        private fun Context.getPingSettings(): PingSettings {
            return SdkContainer.get(this).config.settings.ping.get()
        }

        private fun Context.getSpeedTestSettings(): SpeedTestSettings {
            return SdkContainer.get(this).config.settings.speedTest.get()
        }

        private fun Context.getTraceRouteSettings(): TraceRouteSettings {
            return SdkContainer.get(this).config.settings.traceRoute.get()
        }

        private fun Context.getVideoSettings(): VideoSettings {
            return SdkContainer.get(this).config.settings.video.get()
        }

        private fun Context.getWebSettings(): WebSettings {
            return SdkContainer.get(this).config.settings.web.get()
        }

        private fun Context.getYoutubeSettings(): YoutubeSettings {
            return SdkContainer.get(this).config.settings.youtube.get()
        }

        override fun onReceive(context: Context, intent: Intent) {
            // A missing extra falls back to Unknown's code 0, and any code with no matching
            // constant also becomes Unknown.
            val requestType = SettingsType.fromValue(intent.getIntExtra("KPI_SETTINGS_REQUEST", SettingsType.Unknown.value))

            // Reading and serializing the settings run off the broadcast thread. For Unknown, the
            // else branch leaves the async block, so no reply is broadcast.
            doAsync {
                val json: String = when (requestType) {
                    SettingsType.Video -> context.getVideoSettings().toJsonString()
                    SettingsType.Web -> context.getWebSettings().toJsonString()
                    SettingsType.SpeedTest -> context.getSpeedTestSettings().toJsonString()
                    SettingsType.TraceRoute -> context.getTraceRouteSettings().toJsonString()
                    SettingsType.Youtube -> context.getYoutubeSettings().toJsonString()
                    SettingsType.Ping -> context.getPingSettings().toJsonString()
                    else -> return@doAsync
                }

                sendSettingsBroadcast(context, requestType, json)
            }
        }
    }

    /**
     * Each value is the integer carried in the "KPI_SETTINGS_REQUEST" extra, in both the request
     * and the reply.
     */
    enum class SettingsType(val value: Int) {
        Unknown(0),
        Video(1),
        Web(2),
        SpeedTest(3),
        TraceRoute(4),
        Youtube(5),
        Ping(6);

        companion object {
            /**
             * Does a linear search of the constants, so 3 gives SpeedTest and 7 gives Unknown.
             */
            fun fromValue(value: Int): SettingsType {
                return values().firstOrNull { it.value == value } ?: Unknown
            }
        }
    }
}
