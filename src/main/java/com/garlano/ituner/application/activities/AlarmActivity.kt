/*
 * Shows a full-screen alarm player over the lock screen and binds to MediaService2 through
 * MediaBrowserConnection. It reuses the player-controls layout, with the play, previous and next
 * buttons turned into stop, cancel alarm and open app. The connection is built in onCreate,
 * connected in onStart and disconnected in onStop. ConnectionCallbacks stops AlarmService once
 * connected and refreshes the now-playing view on connect, metadata and playback-state changes.
 */
package com.garlano.ituner.application.activities

import android.content.Intent
import android.os.Bundle
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import com.garlano.ituner.media.service2.AlarmService
import com.garlano.ituner.media.service2.MediaService2
import com.garlano.ituner.media.service2.connection.MediaBrowserConnection
import com.garlano.ituner.media.service2.session.MediaMetadataMapper
import com.garlano.ituner.utils.AlarmScheduler
import com.garlano.itunerlib.DrawableRes
import com.garlano.itunerlib.StringRes
import com.garlano.itunerlib.databinding.PlayerControlsBinding
import com.tordato.picasso.transformations.BlurTransformation
import com.squareup.picasso.Picasso
import timber.log.Timber
import java.lang.ref.WeakReference

class AlarmActivity : AppCompatActivity() {

    /**
     * Set in onCreate; every later !! on it assumes onCreate has run.
     */
    private var mediaConnection: MediaBrowserConnection? = null
    var binding: PlayerControlsBinding? = null

    private fun setupClickListeners() {
        // Each button gets a new meaning here, so its layout label does not describe its action.
        binding!!.playButton.setOnClickListener(::onStopClicked)
        binding!!.previousButton.setOnClickListener(::onCancelAlarmClicked)
        binding!!.nextButton.setOnClickListener(::onOpenAppClicked)
    }

    /**
     * Stops playback but, unlike onCancelAlarmClicked, leaves the alarm schedule untouched.
     */
    private fun onStopClicked(v: View) {
        // When not connected the controller is null, the ?. chain skips the stop, and the task is
        // still removed.
        mediaConnection!!.controller?.transportControls?.stop()
        finishTask()
    }

    private fun onCancelAlarmClicked(v: View) {
        mediaConnection!!.controller?.transportControls?.stop()
        AlarmScheduler.cancelAlarm(this)
        finishTask()
    }

    private fun onOpenAppClicked(v: View) {
        // The activity finishes first, then the launcher intent is started from the application
        // context. A null intent is skipped and any exception is only logged.
        finish()

        try {
            val intent = packageManager.getLaunchIntentForPackage(packageName)
            if (intent != null) {
                applicationContext.startActivity(intent)
            }
        } catch (t: Throwable) {
            Timber.e(t, "Unexpected error while relaunching app")
        }
    }

    private fun finishTask() {
        finishAndRemoveTask()
    }

    private fun showPlaceholder() {
        binding!!.subtitleText.text = getString(StringRes.placeholder_title_format, getString(StringRes.placeholder_title_argument))
        binding!!.titleText.text = ""
        binding!!.artworkImage.setImageResource(DrawableRes.placeholder_artwork)
    }

    private fun showNowPlaying(title: CharSequence?, subtitle: CharSequence?, imageUrl: String?) {
        if (!imageUrl.isNullOrEmpty()) {
            val picasso = Picasso.get()
            picasso.load(imageUrl).into(binding!!.artworkImage)
            // The blur is sized from iconImage's current width and height.
            picasso.load(imageUrl).transform(
                BlurTransformation(
                    binding!!.iconImage.width,
                    binding!!.iconImage.height,
                    10
                )
            ).into(binding!!.iconImage)
        } else {
            binding!!.artworkImage.setImageResource(DrawableRes.placeholder_artwork)
        }
        binding!!.subtitleText.text = title ?: ""
        binding!!.titleText.text = subtitle ?: ""
    }

    private fun updateNowPlaying() {
        // The controller is null until the connection completes, so the placeholder shows then.
        val controller = mediaConnection!!.controller
        if (controller == null) {
            showPlaceholder()
            return
        }
        val item = MediaMetadataMapper.toPlayableInfo(controller.metadata)
        if (item == null) {
            showPlaceholder()
            return
        }
        val metadata = item.metadata
        // Prefers the metadata art URI and falls back to the item's artwork URL. Example: an empty
        // artUri with an artworkUrl set uses the artworkUrl. The subtitle falls back the same way.
        val imageUrl = metadata?.artUri.orEmpty()
            .ifEmpty { item.artworkUrl.orEmpty() }
        showNowPlaying(item.title, metadata?.subtitle.orEmpty().ifEmpty { item.subtitle }, imageUrl)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Touches the window's decor view before super.onCreate and discards any exception it
        // throws.
        runCatching { window.decorView }
        super.onCreate(savedInstanceState)

        binding = PlayerControlsBinding.inflate(
            layoutInflater
        )
        setContentView(binding!!.root)

        // Lets the alarm wake the screen, keep it on and appear above the keyguard.
        window.addFlags(
            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON or
                    WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD or
                    WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or
                    WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
        )

        setupClickListeners()

        val connection = MediaBrowserConnection(this, MediaService2::class.java)
        // One object serves as both connection callback and playback listener. It holds the
        // activity only weakly, so each handler returns early once the activity has been
        // collected.
        val callbacks = ConnectionCallbacks(WeakReference(this))
        connection.setCallback(callbacks)
        connection.addListener(callbacks)
        mediaConnection = connection
    }

    override fun onStart() {
        super.onStart()
        // Fills the views before connecting, normally with the placeholder because no controller
        // exists yet.
        updateNowPlaying()
        mediaConnection!!.connect2()
    }

    override fun onStop() {
        super.onStop()

        // Disconnect our MediaSession connection.
        mediaConnection!!.disconnect2()
    }

    private class ConnectionCallbacks(private val activityRef: WeakReference<AlarmActivity?>) :
        MediaBrowserConnection.ConnectionCallback, MediaBrowserConnection.PlaybackListener {
        override fun onConnected2(mediaController: MediaControllerCompat?) {
            val activity = activityRef.get() ?: return
            Timber.d("onConnected()")
            // Once this activity controls playback through MediaService2, AlarmService is stopped.
            activity.stopService(Intent(activity, AlarmService::class.java))
            activity.updateNowPlaying()
        }

        override fun onDisconnected() {
            // Apart from logging, a disconnect changes nothing on screen.
            activityRef.get() ?: return
            Timber.d("onDisconnected()")
        }

        override fun onMetadataChanged(mediaMetadata: MediaMetadataCompat?) {
            val activity = activityRef.get() ?: return
            activity.updateNowPlaying()
        }

        override fun onPlaybackStateChanged(state: PlaybackStateCompat?) {
            val activity = activityRef.get() ?: return
            activity.updateNowPlaying()
        }
    }
}
