/*
 * Runs the alarm as a foreground service. On creation it ensures the high-importance alarm channel
 * exists, then posts a full-screen alarm notification as its foreground notification, then
 * connects to MediaService2's media browser. Once that connection is made, a callback sends a
 * custom session command asking the media service to play the alarm. The connection is created in
 * onCreate and disconnected in onDestroy, so these two steps bracket the service's lifetime.
 */
package com.garlano.ituner.media.service2

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.IBinder
import android.text.format.DateFormat
import android.support.v4.media.session.MediaControllerCompat
import androidx.core.app.NotificationCompat
import androidx.core.os.ConfigurationCompat
import com.garlano.ituner.application.activities.AlarmActivity
import com.garlano.ituner.media.service2.connection.MediaBrowserConnection
import com.garlano.itunerlib.DrawableRes
import com.garlano.itunerlib.StringRes
import timber.log.Timber
import java.util.Calendar

class AlarmService : Service() {

    private lateinit var notificationManager: NotificationManager

    private lateinit var mediaConnection: MediaBrowserConnection

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        // Must be assigned before createNotificationChannel, which reads it.
        notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // The channel has to exist before startForeground posts a notification on it.
        createNotificationChannel()
        // The same id also identifies this notification if it is later updated or cancelled.
        startForeground(35, createNotification())
        startMediaConnection()
    }

    override fun onDestroy() {
        super.onDestroy()
        // mediaConnection is lateinit and set in onCreate, so this relies on onCreate having run
        // first.
        mediaConnection.disconnect()
    }

    private fun createNotification(): Notification {
        val notificationIntent = Intent(this, AlarmActivity::class.java).apply {
            // With NO_HISTORY, the alarm activity is not kept on the back stack once the user
            // leaves it.
            flags = Intent.FLAG_ACTIVITY_NO_HISTORY
        }
        // FLAG_IMMUTABLE stops the receiver of the intent from altering it, and newer Android
        // versions require a mutability flag. FLAG_UPDATE_CURRENT refreshes any existing matching
        // PendingIntent.
        val pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        val locale = ConfigurationCompat.getLocales(resources.configuration)[0]
        val calendar = Calendar.getInstance().apply {
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }
        // The title joins the alarm label with the current time, formatted to follow the device's
        // 12- or 24-hour setting.
        val title = String.format(locale,
                "%s: %s",
                getString(StringRes.alarmLabel),
                DateFormat.getTimeFormat(this).format(calendar.time)
        )
        val smallIcon: Int = DrawableRes.notificationSmallIcon
        val largeIcon: Int = application.applicationInfo.icon

        return NotificationCompat.Builder(this, "AlarmChannel")
                .setContentTitle(title)
                .setSmallIcon(smallIcon)
                .setLargeIcon(BitmapFactory.decodeResource(resources, largeIcon))
                .setWhen(System.currentTimeMillis())
                .setOngoing(true)
                .setColor(Color.WHITE)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setCategory(Notification.CATEGORY_ALARM)
                .setFullScreenIntent(pendingIntent, true)
                .build()
    }

    private fun startMediaConnection() {
        mediaConnection = MediaBrowserConnection(this, MediaService2::class.java)
        mediaConnection.setCallback(AlarmConnectionCallback())
        mediaConnection.connect()
    }

    private fun createNotificationChannel() {
        // Android fixes a channel's importance, vibration and sound once it is created. An
        // existing channel is reused unchanged, so edits below only affect installs where it does
        // not exist yet.
        if (notificationManager.getNotificationChannel("AlarmChannel") == null) {
            val channel = NotificationChannel("AlarmChannel",
                    "Alarm clock",
                    NotificationManager.IMPORTANCE_HIGH).apply {
                description = "Alerts that are displayed when the alarm is active"
                enableLights(true)
                lightColor = Color.RED
                enableVibration(true)
                // Android reads this array as alternating wait and vibrate durations in
                // milliseconds, beginning with a wait.
                vibrationPattern = longArrayOf(100, 200, 300, 400, 500, 400, 300, 200, 400)
                // The channel plays no sound of its own, leaving the audible alarm to the media
                // service.
                setSound(null, null)
            }

            notificationManager.createNotificationChannel(channel)
            Timber.d("createChannel: New channel created")
        } else {
            Timber.d("createChannel: Existing channel reused")
        }
    }

    private class AlarmConnectionCallback : MediaBrowserConnection.ConnectionCallback {

        override fun onConnected(controller: MediaControllerCompat) {
            val params = null
            // Sends the custom command to MediaService2's session with no extras and no result
            // receiver, as soon as the browser connection is ready.
            controller.sendCommand("COMMAND_PLAY_ALARM", params, null)
        }

        override fun onDisconnected() {
        }

    }
}
