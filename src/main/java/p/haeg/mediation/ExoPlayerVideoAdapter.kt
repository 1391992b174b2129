/*
 * Finds an ExoPlayer inside an ad object, mutes it, and reports a volume state and the duration
 * through the callback. The report comes at once if the player is already playing; otherwise a
 * listener reports when playback reaches the ready state. Nothing happens when ad support is
 * unavailable, when the ad object is null, or when the ExoPlayer class cannot be loaded.
 */
package p.haeg.mediation

import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Player

internal class ExoPlayerVideoAdapter(
    playerParams: PlayerParams,
) : BaseAdTracker(playerParams), AdEventListener {

    override fun attachPlayerObserver(adObject: Any?, callback: AdCallback) {
        if (!AdsSupport.isAvailable() || adObject == null) return

        val hasExoClass =
            ClassChecker.isClassAvailable("com.google.android.exoplayer2.ExoPlayer")
        if (hasExoClass) {
            findPlayerObject(
                clazz = ExoPlayer::class.java,
                adObject = adObject
            ) {
                it?.let { player ->
                    muteAndGetState(player)
                    if (player.isPlaying) {
                        reportPlaybackState(player, callback)
                    } else if(ClassChecker.isClassAvailable("com.google.android.exoplayer2.Player")) {
                        try {
                            // The listener is added once per attach, and each later change to
                            // state 3 reports again.
                            player.addListener(object : Player.Listener {
                                    override fun onPlaybackStateChanged(state: Int) {
                                        super.onPlaybackStateChanged(state)
                                        // 3 is the player's ready state
                                        if (state == 3) {
                                            reportPlaybackState(player, callback)
                                        }
                                    }
                                })
                        } catch (e : Exception){
                            ErrorLogger.log(e)
                        }
                    }
                }
            }
        }
    }

    fun reportPlaybackState(player: ExoPlayer, callback: AdCallback) {
        val state = muteAndGetState(player)
        invokeCallback(callback, state, player.duration)
    }

    /**
     * Returns the state from before muting: a volume of 0.5 is set to 0 and gives UnMuted, while a
     * volume of 0 gives Muted and is left unchanged.
     */
    fun muteAndGetState(player: ExoPlayer): VolumeState {
        return if (player.volume == 0f) {
            VolumeState.Muted
        } else {
            player.volume = 0F
            VolumeState.UnMuted
        }
    }

    fun invokeCallback(callback: AdCallback, playbackState: VolumeState, duration: Long) {
        // The second PlayerInfo field is always passed as true here.
        callback.onPlayerInfo(PlayerInfo(playbackState, true, duration))
    }

    override fun release() {
        cleanup()
    }

    companion object
}
