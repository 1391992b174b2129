/*
 * Handles the play action from a recent-content notification. It checks the media id carried in
 * the intent, dismisses the notification, then connects to MediaService2 through a
 * MediaBrowserConnection and asks the connected controller to play that id. goAsync keeps the
 * broadcast open across the asynchronous connect. PlayCallback holds both the connection and the
 * pending result and releases them once playback has been requested.
 */
package com.tordato.countryradios.notifications.recentcontent

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.support.v4.media.session.MediaControllerCompat
import com.garlano.ituner.BaseApplication
import com.garlano.ituner.media.service2.MediaService2
import com.garlano.ituner.media.service2.connection.MediaBrowserConnection
import com.garlano.ituner.media.service2.session.mapping.MediaId
import timber.log.Timber

class RecentContentActionReceiver : BroadcastReceiver() {

    companion object {
        private const val ACTION_PLAY_ID = "com.tordato.recentcontent.ACTION_PLAY_ID"
        private const val EXTRA_ITEM_POSITION = "com.tordato.recentcontent.EXTRA_ITEM_POSITION"
        private const val EXTRA_MEDIA_ID = "com.tordato.recentcontent.EXTRA_MEDIA_ID"
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        // Any other action, or a missing context or intent, is ignored.
        if (context == null || intent == null || intent.action != ACTION_PLAY_ID) return

        // A null from MediaId.matches ends handling before the notification is cancelled, so the
        // notification stays showing.
        val mediaId = MediaId.matches(intent.getStringExtra(EXTRA_MEDIA_ID))
        if (mediaId == null) {
            Timber.d("Media ID is missing or invalid, cannot play recent content")
            return
        }

        RecentContentNotifier.instance.cancelNotification(context)

        // goAsync must come before connect, because onReceive returns at once and the broadcast is
        // ended later by pendingResult.finish in PlayCallback.
        val pendingResult = goAsync()
        // The position defaults to 0 when the extra is absent.
        val itemPosition = intent.getIntExtra(EXTRA_ITEM_POSITION, 0)
        val connection = MediaBrowserConnection(context.applicationContext, MediaService2::class.java)
        connection.setCallback(PlayCallback(connection, pendingResult, mediaId, itemPosition))
        connection.connect()
    }

    private class PlayCallback(
        private var connection: MediaBrowserConnection,
        private var pendingResult: PendingResult,
        private val mediaId: MediaId,
        private val itemPosition: Int
    ) : MediaBrowserConnection.ConnectionCallback {
        /**
         * Guards finish so that disconnect and pendingResult.finish run at most once per callback.
         */
        private var finished = false

        private fun finish() {
            if (finished) return
            finished = true

            connection.disconnect()
            pendingResult.finish()
        }

        override fun onConnected(compat: MediaControllerCompat) {
            compat.transportControls.playFromMediaId(mediaId.serialize(), null)
            // runCatching swallows any tracking failure, so finish still runs after the play
            // request.
            runCatching { BaseApplication.get.getRecentContentTracker().trackItemPlayed(itemPosition) }
            finish()
        }

        override fun onDisconnected() {
        }
    }
}
