package com.garlano.ituner.utils

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.content.ContextCompat
import com.garlano.itunerlib.StringRes

/**
 * The app's notification channel, "DEFAULT_NOTIFICATION_CHANNEL", under which the sync service,
 * the alarm and the sleep timer post their notifications.
 */
object NotificationUtils {
    const val DEFAULT_NOTIFICATION_CHANNEL = "DEFAULT_NOTIFICATION_CHANNEL"

    /**
     * Creates the channel (API 26 and later; earlier versions have no channels). Creating an
     * existing channel again changes nothing.
     */
    @JvmStatic
    fun createChannels(context: Context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
        val manager = ContextCompat.getSystemService(context, NotificationManager::class.java) ?: return
        val channel = NotificationChannel(
            DEFAULT_NOTIFICATION_CHANNEL,
            context.getString(StringRes.appName),
            NotificationManager.IMPORTANCE_LOW
        )
        manager.createNotificationChannel(channel)
    }
}
