package com.tordato.countryradios.screens.player

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.garlano.ituner.media.service2.MediaService2
import com.garlano.ituner.media.service2.connection.MediaBrowserConnection
import com.tordato.countryradios.R
import com.tordato.countryradios.databinding.ClockTextBinding

/**
 * The full player, opened from the mini player: what plays, play/pause, and the clock.
 */
class SlidingPlayerActivity : AppCompatActivity(), MediaBrowserConnection.PlaybackListener {

    private lateinit var mediaConnection: MediaBrowserConnection
    private lateinit var titleView: TextView
    private lateinit var subtitleView: TextView
    private lateinit var playButton: ImageButton
    private lateinit var clock: ClockTextBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sliding_player)
        titleView = findViewById(R.id.player_title)
        subtitleView = findViewById(R.id.player_subtitle)
        playButton = findViewById(R.id.player_play_button)
        clock = ClockTextBinding.bind(findViewById(R.id.player_clock))
        findViewById<ImageButton>(R.id.player_close_button).setOnClickListener { finish() }
        playButton.setOnClickListener { togglePlayback() }

        mediaConnection = MediaBrowserConnection(this, MediaService2::class.java)
        mediaConnection.addListener(this)
        onPlaybackStateChanged(null)
    }

    override fun onStart() {
        super.onStart()
        mediaConnection.connect()
    }

    override fun onStop() {
        super.onStop()
        mediaConnection.disconnect()
    }

    private fun togglePlayback() {
        val controller: MediaControllerCompat = mediaConnection.controller ?: return
        if (controller.playbackState?.state == PlaybackStateCompat.STATE_PLAYING) {
            controller.transportControls.pause()
        } else {
            controller.transportControls.play()
        }
    }

    override fun onPlaybackStateChanged(playbackState: PlaybackStateCompat?) {
        val isPlaying = playbackState?.state == PlaybackStateCompat.STATE_PLAYING
        playButton.setImageResource(if (isPlaying) R.drawable.pauseIcon else R.drawable.playIcon)
        // The clock shows while something plays.
        PlayerTimeStyler.applyAmPmStyle(clock, isPlaying)
    }

    override fun onMetadataChanged(mediaMetadataCompat: MediaMetadataCompat?) {
        titleView.text = mediaMetadataCompat?.getString(MediaMetadataCompat.METADATA_KEY_TITLE)
        subtitleView.text = mediaMetadataCompat?.getString(MediaMetadataCompat.METADATA_KEY_ARTIST)
    }

    companion object {
        fun createIntent(context: Context): Intent = Intent(context, SlidingPlayerActivity::class.java)
    }
}
