package com.zalrobex.sdk.core.broadcast.receiver

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.SystemClock
import com.zalrobex.weplansdk.WeplanSdkInit

/**
 * A repeating alarm that brings the SDK back up when it is allowed to run and its process died.
 */
class HeartbeatReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        if (WeplanSdkInit.canInitSdk(context) && !WeplanSdkInit.isSdkServiceRunning(context)) {
            SdkReceiver.startSdk(context)
        }
    }

    companion object {
        private const val INTERVAL_MILLIS = 4 * AlarmManager.INTERVAL_HOUR
        private const val REQUEST_CODE = 87728

        fun schedule(context: Context) {
            val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            val pendingIntent = PendingIntent.getBroadcast(
                context,
                REQUEST_CODE,
                Intent(context, HeartbeatReceiver::class.java),
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            alarmManager.setInexactRepeating(
                AlarmManager.ELAPSED_REALTIME,
                SystemClock.elapsedRealtime() + INTERVAL_MILLIS,
                INTERVAL_MILLIS,
                pendingIntent
            )
        }
    }
}
