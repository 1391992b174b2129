/*
 * Stops playback by turning a private broadcast into a media button stop command.
 * createStopTimerIntent builds an explicit intent that targets this receiver and carries
 * ACTION_STOP_TIMER. onReceive acts only when it gets a non-null context and intent with that
 * action.
 */
package com.garlano.ituner.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.support.v4.media.session.PlaybackStateCompat
import androidx.media.session.MediaButtonReceiver
import com.garlano.itunerlib.StringRes
import com.garlano.mytuner.dataprovider.helpers.PreferenceHelper

/*
 * A BroadcastReceiver that stops playback when the sleep timer finishes.
 */
class SleepTimerFinishedReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        if (context != null && intent != null && intent.action ==
            ACTION_STOP_TIMER) {
            PreferenceHelper.getLong2(
                context,
                StringRes.sleepTimerEnabledKey, 0)
            // Stopping goes through the media button pending intent, so the media session's
            // ACTION_STOP handling does the work, and send fires it immediately.
            MediaButtonReceiver.buildMediaButtonPendingIntent(context,
                PlaybackStateCompat.ACTION_STOP).send()
        }
    }

    companion object {
        private const val ACTION_STOP_TIMER = "com.tordato.action.ACTION_STOP_TIMER"

        /**
         * Any intent this receiver gets without this exact action is ignored by onReceive.
         */
        fun createStopTimerIntent(context: Context): Intent {
            val intent  = Intent(context, SleepTimerFinishedReceiver::class.java)
            intent.action = ACTION_STOP_TIMER
            return intent
        }
    }
}
