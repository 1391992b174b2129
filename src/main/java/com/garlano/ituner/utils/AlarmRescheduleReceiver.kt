/*
 * On Android 12 and later, resets alarms through ExactAlarmHelper when the exact-alarm permission
 * state changes; null input and every other action are ignored.
 */
package com.garlano.ituner.utils

import android.app.AlarmManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import timber.log.Timber

class AlarmRescheduleReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        if (context == null || intent == null) {
            return
        }

        // The SDK check comes first because that action constant exists only from API S.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S &&
            intent.action == AlarmManager.ACTION_SCHEDULE_EXACT_ALARM_PERMISSION_STATE_CHANGED) {
            Timber.d("Alarm permissions changed")
            ExactAlarmHelper.resetAlarms(context)
        }
    }
}
