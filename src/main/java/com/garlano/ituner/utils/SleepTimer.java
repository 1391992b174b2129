/*
 * Runs a sleep timer. start arms an exact wake-up alarm on the elapsed-realtime clock that sends
 * the stop-timer broadcast, and posts an ongoing notification with id 3. cancel removes that alarm
 * and that notification, then writes 0 under the enabled key. Both get their PendingIntent from
 * createPendingIntent, whose fixed request code and intent let cancel address the broadcast that
 * start registered.
 */
package com.garlano.ituner.utils;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;

import androidx.core.app.AlarmManagerCompat;
import androidx.core.app.NotificationCompat;

import com.garlano.itunerlib.StringRes;

import java.text.DateFormat;
import java.util.Date;

import timber.log.Timber;

public final class SleepTimer {
    public static final SleepTimer INSTANCE = new SleepTimer();

    public final void cancel(Context context, SharedPreferences prefs) {
        AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);

        PendingIntent pendingIntent = INSTANCE.createPendingIntent(context);
        NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        alarmManager.cancel(pendingIntent);
        // Cancelling the PendingIntent itself, after removing the alarm, also stops any other
        // holder of it from sending it.
        pendingIntent.cancel();

        notificationManager.cancel(3);

        Timber.Forest.w("Cancel sleep timer");

        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(context.getString(StringRes.sleepTimerEnabledKey), 0);
        editor.apply();
    }

    /**
     * FLAG_CANCEL_CURRENT drops any earlier PendingIntent with this request code and intent before
     * making a new one, and FLAG_IMMUTABLE keeps receivers from altering its intent.
     */
    public final PendingIntent createPendingIntent(Context context) {
        Intent intent = SleepTimerFinishedReceiver.Companion.createStopTimerIntent(context);
        return PendingIntent.getBroadcast(
                context,
                29509,
                intent,
                PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    public final void start(Context context, SharedPreferences prefs, long timeGet) {
        PendingIntent pendingIntent = INSTANCE.createPendingIntent(context);

        // Minutes are multiplied in int and then widened to long; the default of 15 minutes gives
        // 15 * 60 * 1000 = 900000 ms.
        long delay = prefs.getInt(context.getString(
                StringRes.sleepTimerMinutesKey), 15) * 60 * 1000;

        // Uses the boot-based clock that ELAPSED_REALTIME_WAKEUP expects, so wall-clock changes
        // don't move the alarm.
        long alarmTime = SystemClock.elapsedRealtime() + delay;

        AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);

        AlarmManagerCompat.setExact(alarmManager, AlarmManager.ELAPSED_REALTIME_WAKEUP, alarmTime, pendingIntent);

        // The end time shown to the user comes from the caller's timeGet, not from alarmTime, and
        // is formatted as a short local time.
        String dateTimerEnd = DateFormat
                .getTimeInstance(DateFormat.SHORT)
                .format(new Date(timeGet));

        Notification notification = new NotificationCompat.Builder(context, "DEFAULT_NOTIFICATION_CHANNEL")
                .setContentTitle(context.getString(StringRes.sleepTimerTitle))
                .setContentText("Stopping at "
                        + dateTimerEnd)
                .setSmallIcon(android.R.drawable.ic_lock_idle_alarm)
                .setOngoing(true)
                .build();

        ((NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE))
                .notify(3, notification);

        Timber.Forest.w(
                "Sleep timer will stop at: "
                        + dateTimerEnd);
    }


}
