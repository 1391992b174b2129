package com.garlano.ituner.utils

import android.app.AlarmManager
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.format.DateFormat
import androidx.core.app.AlarmManagerCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.os.ConfigurationCompat
import androidx.preference.PreferenceManager
import com.garlano.ituner.application.activities.EditAlarmPlaceholderActivity
import com.garlano.ituner.media.service2.AlarmService
import com.garlano.ituner.media.service2.auto.CarModeDetector
import com.garlano.itunerlib.DrawableRes
import com.garlano.itunerlib.StringRes
import java.util.Calendar
import java.util.Locale
import timber.log.Timber

/*
 * A BroadcastReceiver dedicated for scheduling user alarms.
 */
class AlarmScheduler : BroadcastReceiver() {

    /**
     * Creates channel specifically conceived for alarm use.
     */
    fun createChannel(context: Context) {
        //check if exists before create another one
        val mNotificationManager = context.getSystemService(
            Context.NOTIFICATION_SERVICE
        ) as NotificationManager
        // Importance, lights and vibration are fixed once a channel exists, so the channel is
        // built only when absent and otherwise reused as it is.
        val mChannel = mNotificationManager.getNotificationChannel(ALARM_CHANNEL)
        if (mChannel == null) {
            val description = "Alerts that are displayed when the alarm is active"
            val importance = NotificationManager.IMPORTANCE_HIGH
            val channel = NotificationChannel(ALARM_CHANNEL, "Alarm Channel", importance)
            // Configure the notification channel.
            channel.description = description
            channel.enableLights(true)
            // Sets the notification light color for notifications posted to this
            // channel, if the device supports this feature.
            channel.lightColor = Color.RED
            channel.enableVibration(true)
            mNotificationManager.createNotificationChannel(channel)
            Timber.d("createChannel: New channel created")
        } else {
            Timber.d("createChannel: Existing channel reused")
        }
    }

    /**
     * Starts the service which will take care of setting up and presenting the alarm
     */
    private fun startAlarmService(context: Context) {
        // In car mode the alarm does not sound, but onReceive still reschedules it afterwards.
        if (CarModeDetector.isCarMode(context)) {
            Timber.d("Car mode detected, alarm will not play.")
        } else {
            createChannel(context)
            val i = Intent(context, AlarmService::class.java)
            // From Android 8, a service started this way has to call startForeground shortly after
            // it starts.
            ContextCompat.startForegroundService(context, i)
        }
    }

    /**
     * Checks if the intent received matches one of the actions handled by the receiver.
     * @param i intent to check for validity
     * @return true if validity is met, false otherwise
     */
    private fun isAlarmAction(i: String?): Boolean {
        // A null or unknown action is not handled.
        if (i != null) {
            when (i) {
                ACTION_ALARM_START, ACTION_ALARM_NOTIF_SHOW, ACTION_ALARM_NOTIF_DISMISS -> return true
                else -> return false
            }
        }

        return false
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        if (context != null && intent != null && isAlarmAction(intent.action)) {
            // -1 when the extra is absent, the same value that snooze alarms carry.
            val extraWeekday = intent.getIntExtra(EXTRA_WEEK_DAY, -1)
            // Every intent built in this class carries the calendar. Without it this cast throws.
            val fireCalendar = intent.getSerializableExtra(EXTRA_CALENDAR) as Calendar
            // Dismiss intents from showNotification carry no cancel extra, so they read false.
            val cancel = intent.getBooleanExtra(EXTRA_CANCEL, false)
            when (intent.action) {
                ACTION_ALARM_START -> {
                    // The reminder is removed once the alarm itself goes off.
                    cancelNotification(context)
                    startAlarmService(context)
                    // reschedule a weekday alarm for next week; a one-off alarm gets switched off
                    scheduleForDay(context, extraWeekday, fireCalendar, false)
                }

                ACTION_ALARM_NOTIF_SHOW -> {
                    // cancel is copied from the scheduleAlarm call that built this intent.
                    if (cancel) {
                        cancelNotification(context)
                    } else {
                        showNotification(context, extraWeekday, fireCalendar)
                    }
                }

                ACTION_ALARM_NOTIF_DISMISS -> {
                    cancelNotification(context)
                    // Dismissing cancels this day's pending alarm and reminder and clears the
                    // notification.
                    cancelAlarm(context, extraWeekday, fireCalendar)
                    // a weekday alarm moves on to the same day next week
                    val justToBeSafeWeCheckForPreviousExistence = true
                    // true moves a weekday alarm a full week ahead even though today's time has
                    // not come yet. Day 0 is switched off, and a snooze (-1) is not rearmed.
                    scheduleForDay(
                        context,
                        extraWeekday,
                        fireCalendar,
                        justToBeSafeWeCheckForPreviousExistence
                    )
                }
            }
        }
    }

    /**
     * Reschedules the alarm of a weekday for next week, or switches off the one-off alarm
     * (day 0) in the preferences.
     *
     * @param context Context
     * @param setWeekDay Integer that represents the weekday the terminated alarm had been scheduled
     * to run
     * @param fireCalendar The hour and minute the alarm should go off
     * @param forceNextWeek whether a weekday alarm moves to the next week even if its time has not
     * passed yet
     */
    private fun scheduleForDay(
        context: Context,
        setWeekDay: Int,
        fireCalendar: Calendar,
        forceNextWeek: Boolean
    ) {
        // Weekdays are rearmed with cancel false. Day 0 is switched off in the preferences. -1
        // ends here with nothing rearmed.
        if (isWeekday(setWeekDay)) {
            scheduleAlarm(context, setWeekDay, fireCalendar, forceNextWeek, false)
        } else {
            if (setWeekDay == 0) {
                val preferences = PreferenceManager.getDefaultSharedPreferences(context)
                if (preferences != null) {
                    val editor = preferences.edit()
                    editor.putBoolean(context.getString(StringRes.alarmEnabledKey), false)
                    // commit writes synchronously, so the value is stored before onReceive
                    // returns.
                    editor.commit()
                }
            }
        }
    }

    companion object {
        /**
         * These actions must match isAlarmAction and the when in onReceive. Intents with any other
         * action are ignored.
         */
        private const val ACTION_ALARM_START = "AlarmScheduler.ACTION_ALARM_START"
        private const val ACTION_ALARM_NOTIF_SHOW = "AlarmScheduler.ACTION_ALARM_NOTIF_SHOW"
        private const val ACTION_ALARM_NOTIF_DISMISS = "AlarmScheduler.ACTION_ALARM_NOTIF_DISMISS"

        private const val EXTRA_WEEK_DAY = "AlarmScheduler.EXTRA_WEEK_DAY"
        private const val EXTRA_CALENDAR = "AlarmScheduler.EXTRA_CALENDAR"
        private const val EXTRA_CANCEL = "AlarmScheduler.EXTRA_CANCEL"

        private const val ALARM_CHANNEL = "AlarmChannelID"
        private const val DEFAULT_NOTIFICATION_CHANNEL = "DEFAULT_NOTIFICATION_CHANNEL"

        /**
         * Creates a PendingIntent that opens the alarm edition section.
         * @return PendingIntent
         */
        private fun createEditIntent(context: Context): PendingIntent {
            val i = Intent(context, EditAlarmPlaceholderActivity::class.java)
            // Opened from the system's next-alarm display. The request code is fixed, and
            // FLAG_CANCEL_CURRENT replaces the previous instance on every call.
            return PendingIntent.getActivity(context, 2457, i,
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_CANCEL_CURRENT)
        }

        /**
         * Creates an alarm intent with the path flags required to schedule/alert user of its alarm
         * status.
         * @param context Context
         * @param action Handleable action that the alarm has to contain.
         * @param requestCode Identifier of the alarm
         * @param weekDay Day of the week that is scheduled to fire the alarm
         * @param fireCalendar Calendar object that indicates the moment in time the alarm
         * is to be fired
         * @param cancel whether the broadcast comes from arming/disarming
         */
        private fun createAlarmIntent(
            context: Context,
            action: String,
            requestCode: Int,
            weekDay: Int,
            fireCalendar: Calendar,
            cancel: Boolean
        ): PendingIntent {
            // Extras are ignored when PendingIntents are matched, so action plus request code
            // identify an alarm. FLAG_CANCEL_CURRENT discards the old instance so the new extras
            // are delivered.
            val i = Intent(context, AlarmScheduler::class.java)
            i.action = action

            i.putExtra(EXTRA_WEEK_DAY, weekDay)
            i.putExtra(EXTRA_CALENDAR, fireCalendar)
            i.putExtra(EXTRA_CANCEL, cancel)
            return PendingIntent.getBroadcast(
                context,
                requestCode,
                i,
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_CANCEL_CURRENT
            )
        }

        /**
         * Creates a preview notification, to alert and give quick access to dismissing the alarm
         * @param context Context
         * @param weekDay Integer that represents the day of the week that the alert is shown
         * @param fireCalendar Calendar object that contains the hour that is scheduled to fire the
         * alarm.
         */
        private fun showNotification(
            context: Context,
            weekDay: Int,
            fireCalendar: Calendar
        ) {
            val i = Intent(context, AlarmScheduler::class.java)
            i.action = ACTION_ALARM_NOTIF_DISMISS

            i.putExtra(EXTRA_WEEK_DAY, weekDay)
            i.putExtra(EXTRA_CALENDAR, fireCalendar)
            // The request code is the weekday, so each day keeps its own dismiss action.
            val piDismiss = PendingIntent.getBroadcast(
                context,
                weekDay,
                i,
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_CANCEL_CURRENT
            )

            // A null locale formats without localization. getTimeFormat follows the user's
            // 12/24-hour setting.
            val appLocale: Locale? = ConfigurationCompat.getLocales(context.resources.configuration)[0]
            val notificationText = String.format(
                appLocale, "%s: %s",
                context.getString(StringRes.alarmNotificationTitle),
                DateFormat.getTimeFormat(context).format(fireCalendar.time)
            )
            val b = NotificationCompat.Builder(context, DEFAULT_NOTIFICATION_CHANNEL)
                .setSmallIcon(DrawableRes.alarmIcon)
                .setContentText(notificationText)
                .addAction(0, context.getString(StringRes.snoozeLabel), piDismiss)

            val notificationManager = NotificationManagerCompat.from(context)
            // Every reminder uses id 1, so a newer one replaces an older one, and
            // cancelNotification clears whichever is shown.
            notificationManager.notify(1, b.build())
        }

        /**
         * Cancels a previously displayed notification
         * @param context Context
         */
        private fun cancelNotification(context: Context) {
            val notificationManager = NotificationManagerCompat.from(context)
            notificationManager.cancel(1)
        }

        /**
         * Snoozes currently active alarm by 10 min.
         * @param context Context
         */
        fun snooze(context: Context) {
            // Example: at 07:03:42 the alarm is set for 07:13:00. Because 06:13 has passed, its
            // reminder falls at 07:04:00. Day -1 gives it request codes 4095 and 8191, apart from
            // the day alarms.
            val c = Calendar.getInstance()
            c.add(Calendar.MINUTE, 10)
            c.set(Calendar.SECOND, 0)
            c.set(Calendar.MILLISECOND, 0)
            scheduleAlarm(context, -1, c, false, false)
        }

        /**
         * Schedules (or cancels) an alarm with [AlarmManagerCompat.setAlarmClock] together with
         * its reminder notification, which fires an hour earlier, or nine minutes earlier when that
         * moment has already passed.
         * @param context Context
         * @param setWeekDay Integer that represents the weekday the alarm should run on; -1 and 0
         * are not weekdays and move the alarm to the next day once its time has passed
         * @param setCalendar The moment the alarm should go off
         * @param mayGoToNextWeek If true a weekday alarm always moves to the next week, otherwise
         * only when its time has already passed
         * @param cancel true to cancel the alarm and its notification instead of scheduling them
         */
        private fun scheduleAlarm(
            context: Context,
            setWeekDay: Int,
            setCalendar: Calendar,
            mayGoToNextWeek: Boolean,
            cancel: Boolean
        ) {
            // Cloned so the caller's calendar is never changed. scheduleWeekly reuses one calendar
            // for all eight calls.
            val aC = setCalendar.clone() as Calendar
            val now = Calendar.getInstance()
            if (isWeekday(setWeekDay)) {
                // A weekday alarm moves by whole weeks, and days -1 and 0 move by one day.
                // Example: 07:00 set at 08:00 becomes 07:00 tomorrow.
                if (mayGoToNextWeek || aC.before(now)) {
                    aC.add(Calendar.WEEK_OF_YEAR, 1)
                }
            } else {
                if (aC.before(now)) {
                    aC.add(Calendar.DAY_OF_YEAR, 1)
                }
            }

            val notificationC = aC.clone() as Calendar
            // The reminder falls one hour before the alarm, or nine minutes before if that has
            // passed. Example: alarm 07:00, now 06:30 gives 06:51.
            notificationC.add(Calendar.HOUR_OF_DAY, -1)

            if (notificationC.before(now)) {
                notificationC.add(Calendar.HOUR_OF_DAY, 1)
                notificationC.add(Calendar.MINUTE, -9)
            }

            // For a daily alarm less than nine minutes away, the reminder is set to now.
            if (setWeekDay == 0 && notificationC.before(now)) {
                notificationC.timeInMillis = Calendar.getInstance().timeInMillis
            }
            // Request codes 4096 + day (4095..4103) for alarms and 8192 + day (8191..8199) for
            // reminders never overlap, so each day is armed or cancelled on its own.
            val piAlarm = createAlarmIntent(
                context,
                ACTION_ALARM_START,
                4096 + setWeekDay,
                setWeekDay,
                aC,
                cancel
            )
            val piNotification = createAlarmIntent(
                context,
                ACTION_ALARM_NOTIF_SHOW,
                4096 * 2 + setWeekDay, setWeekDay,
                aC, cancel
            )

            val am = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            // Cancelling builds intents with the same action and request code as the armed ones,
            // which is what am.cancel matches on. cancelNotification clears the shown reminder
            // whatever its day.
            if (cancel) {
                am.cancel(piAlarm)
                am.cancel(piNotification)
                cancelNotification(context)
            } else {
                // on every set we set two alarms, one to remind the user and other to launch the receiver
                // which will take over handling of scheduling more alarms
                AlarmManagerCompat.setAlarmClock(
                    am,
                    aC.getTimeInMillis(),
                    createEditIntent(context),
                    piAlarm
                )
                // This uses a different action and request code from piAlarm, so the second alarm
                // does not replace the first.
                AlarmManagerCompat.setAlarmClock(
                    am,
                    notificationC.getTimeInMillis(),
                    createEditIntent(context),
                    piNotification
                )
            }
        }

        /**
         * Checks whether the number corresponds to a weekday.
         * @param weekDay Integer representation of a day of the week where -1 or 0 means that it
         * does not represent an actual day of the week.
         * @return Boolean
         */
        private fun isWeekday(weekDay: Int): Boolean {
            // Any value other than -1 and 0 counts as a weekday, including values outside 1..7.
            return (weekDay != -1) && (weekDay != 0)
        }

        /**
         * Schedules the alarms, and the notifications that announce them, for the selected weekdays,
         * or the daily alarm when no weekday is selected
         * @param context Context
         * @param weekDaysToSchedule the week days ("1" to "7") that are to be scheduled
         * @param hour Hour of the day using 24-hour clock
         * @param minute Minutes of the hour
         * @param justToBeSafeWeCheckForPreviousExistence true to schedule the selected alarms,
         * false to cancel all of them
         */
        fun scheduleWeekly(
            context: Context,
            weekDaysToSchedule: Set<String?>,
            hour: Int,
            minute: Int,
            justToBeSafeWeCheckForPreviousExistence: Boolean
        ) {
            // Create a calendar object set to the given hour and minute
            val c = Calendar.getInstance()
            // Today at hour:minute. scheduleAlarm moves it forward if that moment has passed.
            c.set(Calendar.HOUR_OF_DAY, hour)
            c.set(Calendar.MINUTE, minute)
            // Alarms only have a granularity of minutes.
            c.set(Calendar.SECOND, 0)
            c.set(Calendar.MILLISECOND, 0)

            // Request first daily once
            scheduleAlarm(
                context,
                0,
                c,
                false,
                (!weekDaysToSchedule.isEmpty() || !justToBeSafeWeCheckForPreviousExistence)
            )

            // Day 0 stays armed only when no weekday is selected and the flag is true. Day i stays
            // armed only when "i" is in the set and the flag is true. Every other day is
            // cancelled.
            for (i in 1..7) {
                // Calendar.SUNDAY is 1 and SATURDAY is 7, so "1" means Sunday. This moves c within
                // the current week, and scheduleAlarm pushes a passed day a week on.
                c.set(Calendar.DAY_OF_WEEK, i)
                scheduleAlarm(
                    context,
                    i,
                    c,
                    false,
                    (!weekDaysToSchedule.contains(i.toString()) || !justToBeSafeWeCheckForPreviousExistence)
                )
            }
        }

        /**
         * "Discards" pending user alarms for the set time which would have triggered.
         * @param context Context
         */
        fun cancelAlarm(context: Context, weekDay: Int, calendar: Calendar) {
            // Removes both the alarm and the reminder of that day, plus any reminder notification
            // being shown.
            scheduleAlarm(context, weekDay, calendar, false, true)
        }

        /**
         * Cancels the daily alarm and the alarms of every day of the week.
         * @param context Context
         */
        fun scheduleDefaultWeekdays(context: Context) {
            val allWeekdays = setOf("1", "2", "3", "4", "5", "6", "7")
            // With false, every day is cancelled whatever the set holds. The 0:00 time only fills
            // the intents.
            scheduleWeekly(context, allWeekdays, 0, 0, false)
        }
    }
}
