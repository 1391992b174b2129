/*
 * Schedules a one-shot alarm that later fires RecentContentAlarmReceiver, with a delay read from
 * the suggestions config. Both PendingIntent helpers build the same broadcast with the same
 * request code, so the NO_CREATE lookup finds the alarm that the update intent created. schedule
 * clears any such alarm before it may set a new one.
 */
package com.tordato.countryradios.notifications.recentcontent;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import androidx.core.app.AlarmManagerCompat;

import com.garlano.ituner.usecases.playables.suggestions.WidgetSuggestionsLoader;
import com.google.firebase.crashlytics.FirebaseCrashlytics;


public final class RecentContentScheduler {

    /**
     * Shared by both helpers; if it changed in only one of them, cancellation would no longer find
     * the alarm.
     */
    private static final int REQUEST_CODE_UPDATE = 1143;
    public static final RecentContentScheduler instance = new RecentContentScheduler();

    public final PendingIntent createUpdateIntent(Context context) {
        Intent intent = RecentContentAlarmReceiver.Companion.createIntent(context);
        // FLAG_CANCEL_CURRENT replaces any existing PendingIntent for this request.
        return PendingIntent.getBroadcast(context, REQUEST_CODE_UPDATE, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    public final PendingIntent createCancelIntent(Context context) {
        Intent intent = RecentContentAlarmReceiver.Companion.createIntent(context);
        // FLAG_NO_CREATE returns null when no matching PendingIntent exists, instead of creating
        // one.
        return PendingIntent.getBroadcast(context, REQUEST_CODE_UPDATE, intent, PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);
    }

    public final void schedule(Application application) {
        try {
            int delay = WidgetSuggestionsLoader.Companion.getParser().getNotificationDelaySeconds();
            AlarmManager alarmManager = (AlarmManager) application.getSystemService(Context.ALARM_SERVICE);
            PendingIntent cancelIntent = instance.createCancelIntent(application);
            // Cancelling comes first, so a negative delay also removes an earlier alarm.
            if (cancelIntent != null) {
                alarmManager.cancel(cancelIntent);
            }
            // A negative delay leaves the reminder unscheduled
            if (delay < 0) {
                return;
            }
            PendingIntent updateIntent = instance.createUpdateIntent(application);
            // delay is in seconds, and 1000L makes the product long, so 3600 becomes 3,600,000 ms
            // without int overflow. The alarm wakes the device and may fire while it is idle.
            AlarmManagerCompat.setAndAllowWhileIdle(alarmManager, AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + delay * 1000L, updateIntent);
        } catch (Throwable e) {
            // Any failure, including the config read, is reported rather than thrown.
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }
}
