/*
 * Logs each received action and passes control to ExactAlarmHelper.onBootReceived2 only for a
 * completed boot with a non-null context.
 */
package com.garlano.ituner.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import timber.log.Timber

/**
 * Receives android.intent.action.BOOT_COMPLETED and hands it over to [ExactAlarmHelper].
 */
class BootReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        Timber.d("onReceive() was activated with action: ${intent?.action}")

        // A null intent makes the action null, so it falls through.
        if (intent?.action == Intent.ACTION_BOOT_COMPLETED && context != null) {
            ExactAlarmHelper.onBootReceived2(context)
        }
    }
}
