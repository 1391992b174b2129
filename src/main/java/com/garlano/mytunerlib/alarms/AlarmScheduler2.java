package com.garlano.mytunerlib.alarms;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;

import com.garlano.mytunerlib.broadcastreceiver.ForwardReceiver;
import com.garlano.mytunerlib.util.ExceptionReporter;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.Result;

/**
 * Schedules the repeating broadcast to ForwardReceiver and reports any failure instead of
 * throwing.
 */
public final class AlarmScheduler2 {
    public final Context context;

    public AlarmScheduler2(Context context) {
        this.context = context;
    }

    public final PendingIntent createPendingIntent() {
        // From API 31 a PendingIntent must declare its mutability, so the flags there differ from
        // the older value.
        int pendingIntentFlags = Build.VERSION.SDK_INT >= 31 ? 301989888 : 268435456;
        Context context = this.context;
        // Request code and action stay fixed, so each call yields a matching PendingIntent.
        // Rescheduling then replaces the earlier alarm.
        return PendingIntent.getBroadcast(context, 250, new Intent(String.valueOf(250)).setComponent(new ComponentName(context.getApplicationContext(), ForwardReceiver.class)), pendingIntentFlags);
    }

    public final void scheduleRepeating(long interval) {
        Object createFailure;
        try {
            Object systemService = this.context.getApplicationContext().getSystemService("alarm");
            AlarmManager alarmManager = systemService instanceof AlarmManager ? (AlarmManager) systemService : null;
            Unit unit = null;
            if (alarmManager != null) {
                // First trigger is one interval from now on the elapsed-realtime clock, matching
                // the alarm type used. Wall-clock changes do not shift it.
                alarmManager.setInexactRepeating(3, SystemClock.elapsedRealtime() + interval, interval, createPendingIntent());
                unit = Unit.INSTANCE;
            }
            createFailure = Result.b(unit);
        } catch (Throwable error) {
            createFailure = Result.b(ResultKt.createFailure(error));
        }
        // Exceptions are only reported. A missing AlarmManager silently schedules nothing.
        Throwable exception = Result.e(createFailure);
        if (exception != null) {
            ExceptionReporter.reportThrowable(exception);
        }
    }

}
