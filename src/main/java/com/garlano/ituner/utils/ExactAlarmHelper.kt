/*
 * Keeps alarm scheduling in step with the exact-alarm permission and the alarm settings held in
 * the default shared preferences. At app start and at boot it either schedules the alarms through
 * AlarmScheduler or, when the permission is missing and the alarm is enabled, posts an ongoing
 * notification. That notification opens the system exact-alarm settings screen for this package.
 * resetAlarms removes the notification by its shared id, 1110, and reschedules once the permission
 * is held. Analytics reporting of the stored alarm time runs separately on a background coroutine.
 */
package com.garlano.ituner.utils

import android.app.Activity
import android.app.AlarmManager
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.preference.PreferenceManager

import com.garlano.ituner.PackageUtils
import com.garlano.ituner.analytics2.Analytics
import com.garlano.ituner.preference.TimePreference
import com.garlano.itunerlib.StringRes

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import timber.log.Timber

object ExactAlarmHelper {

    fun exactAlarmPermissionIntent(packageName: String?): Intent {
        // With a null package name the intent carries no data URI and opens the general settings
        // screen instead of this app's entry.
        val packageUri = packageName?.let { Uri.parse("package:$it") }
        return Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM, packageUri)
    }

    /**
     * Check if [AlarmManager.canScheduleExactAlarms]
     */
    fun hasExactAlarmPermission(context: Context): Boolean {
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // Before Android 12 (API 31) exact alarms need no user grant, so the check passes.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            alarmManager.canScheduleExactAlarms()
        } else {
            true
        }
    }

    /**
     * Cancel the exact alarm permission notification
     */
    fun cancelNotification(context: Context) {
        (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancel(1110)
    }

    /**
     * An alarm counts as allowed only when notifications and exact alarms are both permitted.
     */
    fun isAlarmAllowed(context: Context): Boolean {
        return areNotificationsEnabled(context) && hasExactAlarmPermission(context)
    }

    fun isAlarmEnabled(context: Context): Boolean {
        val sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context)
        return sharedPrefs.getBoolean(context.getString(StringRes.pref_key_alarm_enabled), false)
    }

    fun areNotificationsEnabled(context: Context): Boolean {
        return NotificationManagerCompat.from(context).areNotificationsEnabled()
    }

    /**
     * Cancel notification and re-set alarm if permission enabled
     */
    fun resetAlarms(context: Context) {
        // The notification is cancelled even if the permission is still missing, and then nothing
        // is rescheduled.
        cancelNotification(context) // Cancel pending notification
        if (hasExactAlarmPermission(context)) {
            scheduleAlarmFromPreferences(context)
        }
    }

    /**
     * Handle application creation.
     */
    fun onAppCreated(context: Context) {
        // Returning here skips the permission check, so no notification is posted while the alarm
        // is disabled.
        if (!isAlarmEnabled(context)) {
            // if alarm disabled, just ensure cancelled
            AlarmScheduler.scheduleDefaultWeekdays(context)
            return
        }
        // When the permission is held this path schedules nothing; only the missing-permission
        // case posts the notification.
        if (!hasExactAlarmPermission(context)) {
            Timber.w("onApplicationCreated() don't have permissions for scheduling alarm").let {
                showAlarmPermissionNotification(context)
            }
        }
    }

    fun onBootReceived2(context: Context) {
        // On boot, alarms are rescheduled whenever the permission is held, even if the enabled
        // flag is off. That flag is passed on to AlarmScheduler.scheduleWeekly.
        if (hasExactAlarmPermission(context)) {
            scheduleAlarmFromPreferences(context)
        } else {
            Timber.w("onBootReceived() don't have permissions for scheduling alarm").let {
                // The notification is posted only for an enabled alarm, even though scheduling
                // above ignores the flag.
                if (isAlarmEnabled(context)) {
                    showAlarmPermissionNotification(context)
                }
            }
        }
    }

    /**
     * Request code 102 with FLAG_CANCEL_CURRENT replaces any earlier PendingIntent with the same
     * code. FLAG_IMMUTABLE supplies the mutability flag that Android 12 and later require.
     */
    fun createNotificationIntent(context: Context) = PendingIntent.getActivity(
        context, 102,
        exactAlarmPermissionIntent(context.packageName),
        PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
    )

    fun requestExactAlarmPermission(activity: Activity, packName: String?) {
        // On older versions nothing is started, matching hasExactAlarmPermission returning true
        // there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            activity.startActivity(exactAlarmPermissionIntent(packName))
        }
    }

    /**
     * Reads the alarm time, weekdays and enabled flag from the default preferences
     * and schedules the alarms with [AlarmScheduler.scheduleWeekly] when time and weekdays are set.
     */
    fun scheduleAlarmFromPreferences(context: Context) {
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)

        val stringTime = prefs.getString(context.getString(StringRes.pref_key_alarm_time), null)
        val days = prefs.getStringSet(context.getString(StringRes.pref_key_alarm_weekdays), null)
        val isEnabled = prefs.getBoolean(context.getString(StringRes.pref_key_alarm_enabled), false)

        // If either the time or the weekday set was never stored, nothing is scheduled. A disabled
        // flag still reaches scheduleWeekly.
        if (null == stringTime || null == days) {
            return
        }

        val hour = TimePreference.parseHour(stringTime)
        val minute = TimePreference.parseMinute(stringTime)

        AlarmScheduler.scheduleWeekly(context, days, hour, minute, isEnabled)
    }

    /**
     * Reports the stored alarm time and enabled flag to analytics in the background
     */
    fun launchAlarmUpdate(
        context: Context,
        analytics: Analytics
    ): Job = GlobalScope.launch(Dispatchers.IO) {
        // GlobalScope ties the work to no lifecycle; only the returned Job can cancel it.
        val prefs =
            PreferenceManager.getDefaultSharedPreferences(context)
        val stringTime = prefs.getString(context.getString(StringRes.pref_key_alarm_time), null)
        // A missing or blank time means nothing is reported.
        if (null != stringTime && stringTime.isNotBlank()) {
            val isEnabled = prefs.getBoolean(context.getString(StringRes.pref_key_alarm_enabled), false)

            PackageUtils.invokeSafely {
                reportAlarmSetting(stringTime, analytics, isEnabled)
            }
        }
    }

    private fun reportAlarmSetting(
        stringTime: String,
        analytics: Analytics,
        isEnabled: Boolean
    ) {
        val hour = TimePreference.parseHour(stringTime)
        val minute = TimePreference.parseMinute(stringTime)
        // The time is sent as minutes since midnight, for example hour 7 and minute 30 give 450.
        val minutes = hour * 60 + minute
        analytics.trackAlarm(isEnabled, minutes)
    }

    /**
     * Used in [onAppCreated], [onBootReceived2]
     */

    fun showAlarmPermissionNotification(context: Context) {

        val notificationText = context.getString(StringRes.exact_alarm_notification_text)

        val title = context.getString(StringRes.exact_alarm_notification_title)

        // The same PendingIntent serves both the notification tap and its action button.
        val pendingIntent = createNotificationIntent(context)


        val icon = context.applicationInfo.icon

        // setOngoing keeps the notification from being swiped away. Id 1110 matches
        // cancelNotification, which is the call that removes it.
        val builder = NotificationCompat.Builder(context, "DEFAULT_NOTIFICATION_CHANNEL")
            .setContentTitle(title)
            .setContentText(notificationText)
            .setSmallIcon(icon)
            .setOngoing(true)
            .setContentIntent(pendingIntent)

        builder.addAction(
            android.R.drawable.ic_lock_idle_alarm,
            context.getString(StringRes.exact_alarm_notification_action),
            pendingIntent
        )

        (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
            .notify(
                1110, builder.build()
            )
    }
}
