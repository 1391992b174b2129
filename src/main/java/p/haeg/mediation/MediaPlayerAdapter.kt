/*
 * Tracks a MediaPlayer found in an ad object: it mutes the player and reports its duration to the
 * callback once playback is known to have started. When the lookup gives null, tracking passes to
 * an AudioTrackAdapter started on the same ad object.
 */
package p.haeg.mediation

import android.media.MediaPlayer
import com.mibefen.sdk.engine.AdSdk

internal class MediaPlayerAdapter(playerParams: PlayerParams) : BaseAdTracker(playerParams), AdEventListener {

    override fun trackPlayer(adObject: Any?, callback: AdCallback) {
        if (!AdsSupport.isSupported() || adObject == null) {
            return
        }

        // With a null player, attachPlayer does nothing, so only the audio-track path runs.
        withPlayerOfType(MediaPlayer::class.java, adObject) { mediaPlayer ->
            attachPlayer(mediaPlayer, callback)
            if (mediaPlayer == null) {
                AudioTrackAdapter(getPlayerParams()).start(adObject, callback)
            }
        }
    }

    private fun attachPlayer(mediaPlayer: MediaPlayer?, callback: AdCallback) {
        mediaPlayer?.let {
            // Pangle players are never reported here, even while playing; they, like any player
            // not yet playing, wait for the first video-rendering info event.
            if (mediaPlayer.isPlaying && getPlayerParams().adSdk != AdSdk.PANGLE) {
                startWithDuration(it, callback, it.duration)
            } else {
                mediaPlayer.setOnInfoListener { player, what, _ ->
                    if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                        startWithDuration(player, callback, player.duration)
                        // Clearing the listener means the duration is reported at most once per
                        // player.
                        mediaPlayer.setOnInfoListener(null)
                    }
                    false
                }
            }
            // Muting again here covers the listener branch, whose own mute may not run until much
            // later.
            muteVolume(it)
        }
    }

    private fun startWithDuration(mediaPlayer: MediaPlayer?, callback: AdCallback, duration: Int) {
        muteVolume(mediaPlayer)
        reportDuration(callback, duration)
    }

    private fun muteVolume(mediaPlayer: MediaPlayer?) {
        try {
            mediaPlayer?.setVolume(0f, 0f)
        } catch (e: Exception) {
            ErrorLogger.logError(e)
        }
    }

    private fun reportDuration(callback: AdCallback, duration: Int) {
        callback.onPlaybackInfo(PlayerInfo(VolumeState.Unknown, true, duration.toLong()))
    }

    override fun stop() {
        stopTracking()
    }
}
