package p.haeg.mediation

import com.mbridge.msdk.playercommon.exoplayer2.SimpleExoPlayer

class ExoPlayerVideoTracker(playerParams: PlayerParams) : BaseAdTracker(playerParams), AdEventListener {

    override fun track(adObject: Any?, callback: AdCallback) {
        if (AdsSupport.isSupported()) {
            // Without this player class, tracking falls back to the audio-track adapter.
            if (!ClassChecker.isClassAvailable("com.mbridge.msdk.playercommon.exoplayer2.SimpleExoPlayer")) {
                AudioTrackAdapter(buildPlayerParams()).start(adObject, callback)
            } else {
                // A null ad object does nothing, and the callback is never invoked.
                adObject?.let {
                    resolvePlayer(SimpleExoPlayer::class.java, adObject) { exoPlayer ->
                        if (exoPlayer != null) {
                            // A playing player is reported at once; otherwise a listener waits for
                            // a state change.
                            if (exoPlayer.isPlaying) {
                                trackPlayer(exoPlayer, callback)
                            } else {
                                // Without the Player class no listener is added, and nothing is
                                // reported for this ad.
                                if (ClassChecker.isClassAvailable("com.mbridge.msdk.playercommon.exoplayer2.Player")) {
                                    try {
                                        exoPlayer.addListener(PlayerStateListener(this, exoPlayer, callback))
                                    } catch (e: Exception) {
                                        ErrorLogger.logError(e)
                                    }
                                }
                            }
                        } else {
                            AudioTrackAdapter(buildPlayerParams()).start(adObject, callback)
                        }
                    }
                }
            }
        }
    }

    fun trackPlayer(exoPlayer: SimpleExoPlayer, callback: AdCallback) {
        val playbackState = muteAndGetState(exoPlayer)
        val duration = exoPlayer.duration
        reportPlaybackState(callback, playbackState, duration)
    }

    /**
     * Reports the volume as found before muting. The player is always left at volume 0.
     */
    fun muteAndGetState(exoPlayer: SimpleExoPlayer) =
        if (exoPlayer.volume == 0f)
            VolumeState.Muted
        else {
            exoPlayer.volume = 0f
            VolumeState.UnMuted
        }

    fun reportPlaybackState(
        callback: AdCallback,
        playbackState: VolumeState,
        duration: Long,
    ) {
        PlayerInfo(playbackState, true, duration).also {
            callback.onPlayerInfo(it)
        }
    }

    override fun release() {
        releaseResources()
    }

    /**
     * A copy with reflection caching disabled; the tracker's own params are not changed.
     */
    fun buildPlayerParams() = getPlayerParams().copy(reflectionId = AdObjectType.UNCACHEABLE)
}
