package com.zalrobex.weplansdk

import android.content.Context
import com.zalrobex.sdk.core.domain.notification.controller.SdkNotificationKind

/**
 * Decides how the SDK shows itself while it runs, from the notification chosen for this install.
 */
class ForegroundDetector private constructor(private val context: Context) {

    fun getNotificationKind(): SdkNotificationKind = notificationUtils(context).notificationKind()

    companion object {
        fun get(context: Context): ForegroundDetector = ForegroundDetector(context.applicationContext)

        fun notificationUtils(context: Context): NotificationUtils = NotificationUtils(context.applicationContext)
    }
}
