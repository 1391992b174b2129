/*
 * Finds an ExoPlayer reachable from an ad object, mutes it, and reports its volume state and
 * duration to an AdCallback. The report is sent at once when the player is already playing;
 * otherwise a Player.Listener sends it when playback reaches STATE_READY. release passes cleanup
 * to the base tracker.
 */
package p.haeg.mediation

import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer

internal class ExoPlayerMuter(playerParams: PlayerParams) : BaseAdTracker(playerParams), AdEventListener {

    private companion object {
        private const val CLASS_EXO_PLAYER = "androidx.media3.exoplayer.ExoPlayer"
        private const val PLAYER_EXO_CLASS_NAME = "androidx.media3.common.Player"
    }

    override fun start(obj: Any?, callback: AdCallback) {
        // Does nothing when there is no object or the ExoPlayer class cannot be found at runtime.
        if (obj == null || !ClassChecker.isClassAvailable(CLASS_EXO_PLAYER)) return
        findInstance(ExoPlayer::class.java, obj) { exoPlayer ->
            exoPlayer?.let {
                mute(exoPlayer)
                if (exoPlayer.isPlaying) {
                    reportState(exoPlayer, callback)
                } else if (ClassChecker.isClassAvailable(PLAYER_EXO_CLASS_NAME)) {
                    try {
                        exoPlayer.addListener(object : Player.Listener {
                            override fun onPlaybackStateChanged(playbackState: Int) {
                                super.onPlaybackStateChanged(playbackState)
                                // The listener is never removed, so each later transition into
                                // STATE_READY reports again.
                                if (playbackState == Player.STATE_READY) {
                                    reportState(exoPlayer, callback)
                                }
                            }
                        })
                    } catch (e: Exception) {
                        ErrorLogger.log(e)
                    }
                }
            }
        }
    }

    // Mutes the player if needed and returns the volume state it had before.
    fun mute(player: ExoPlayer): VolumeState {
        if (player.volume == 0.0f) {
            return VolumeState.Muted
        }
        player.volume = 0.0f
        return VolumeState.UnMuted
    }

    private fun reportState(exoPlayer: ExoPlayer, callback: AdCallback) {
        // This mutes a second time, so the state sent reflects the volume after the mute in start.
        // A player at volume 1.0 is set to 0 there, and this call then sees 0 and reports Muted.
        dispatchState(callback, mute(exoPlayer), exoPlayer.duration)
    }

    private fun dispatchState(callback: AdCallback, playbackState: VolumeState, duration: Long) {
        callback.onPlayerInfo(PlayerInfo(playbackState, true, duration))
    }

    override fun release() {
        cleanUp()
    }
}
