package com.zalrobex.weplansdk

import android.content.Context
import androidx.core.app.NotificationManagerCompat
import com.zalrobex.sdk.core.domain.notification.controller.SdkNotificationKind

/**
 * The SDK's notification as chosen for this install: its kind (stored, else the partner's default)
 * and the mode it runs in.
 */
class NotificationUtils(private val context: Context) {

    fun notificationKind(): SdkNotificationKind =
        SdkNotificationKind.from(
            SdkContainer.get(context).getPreferencesRepository().getStringPreference(KEY_NOTIFICATION_KIND, "")
        ) ?: WeplanSdkInit.getDefaultNotificationKind()

    fun notificationMode(): NotificationMode = when (notificationKind()) {
        SdkNotificationKind.None -> NotificationMode.None
        SdkNotificationKind.Start -> NotificationMode.Start
        SdkNotificationKind.CoverageInfo -> NotificationMode.CoverageInfo
        SdkNotificationKind.Background -> NotificationMode.Background
        SdkNotificationKind.Throughput -> NotificationMode.Throughput
        SdkNotificationKind.CustomForeground -> NotificationMode.CustomForeground
    }

    /** The user lets the app post notifications. */
    fun isAvailable(): Boolean = NotificationManagerCompat.from(context).areNotificationsEnabled()

    companion object {
        const val KEY_NOTIFICATION_KIND = "sdk_notification_kind"
    }
}
