package p.haeg.mediation

import com.pubmatic.sdk.video.player.POBVideoPlayer
import com.pubmatic.sdk.video.player.POBVideoPlayerView

/**
 * Adapter for handling Pubmatic video player ads.
 * Mutes the video player when playback starts and reports the volume state to the callback.
 * 
 * @property playerParams Contains the parameters required to interact with the video player.
 */
class PubmaticVideoPlayerAdapter(playerParams: PlayerParams) : BaseAdTracker(playerParams),
    AdEventListener {

    /**
     * Binds the video player view: mutes it right away when it is already playing,
     * otherwise attaches a listener that does so once playback starts.
     * 
     * @param playerRef Reference to the video player instance.
     * @param callback Callback to notify player state changes.
     */
    override fun bindView(playerRef: Any?, callback: AdCallback) {
        // Nothing is bound when ads are unsupported, the Pubmatic player class is absent at
        // runtime, or there is no player.
        if (!AdsSupport.isSupported() || !ClassChecker.isAvailable("com.pubmatic.sdk.video.player.POBVideoPlayerView") || playerRef == null) return
        castAndRun(POBVideoPlayerView::class.java, playerRef) { it ->
            it?.let { player ->
                JsonUtils.runSafely {
                    // Playback has already begun, so waiting for onStart could miss this start.
                    // Mute now instead.
                    if (player.playerState == POBVideoPlayer.VideoPlayerState.PLAYING) {
                        toggleMute(player, callback)
                    } else {
                        attachPlayerListener(player, callback)
                    }
                }
            }
        }
    }

    /**
     * Attaches a listener to the video player that forwards all events to the previously set listener
     * and mutes the player once playback starts.
     * 
     * @param player The Pubmatic video player view instance.
     * @param callback The callback to notify when playback starts.
     */
    private fun attachPlayerListener(
        player: POBVideoPlayerView,
        callback: AdCallback
    ) {
        // Attempt to retrieve an existing listener if the class is available
        val existingListener = if (ClassChecker.isAvailable("com.pubmatic.sdk.video.player.POBVideoPlayerView.POBVideoPlayerListener")) {
            // The current listener is captured before it is replaced, so the wrapper can forward
            // every event to it.
            getListener(POBVideoPlayerView.POBVideoPlayerListener::class.java, player, 0)
        } else {
            // Without the listener class the wrapper still mutes on start but forwards events to
            // nothing.
            null
        }

        // Set the custom listener to the player
        player.setListener(object : POBVideoPlayerView.POBVideoPlayerListener {

            // Forward buffer updates
            override fun onBufferUpdate(percent: Int) {
                existingListener?.onBufferUpdate(percent)
            }

            // Forward click events on the video player
            override fun onClick() {
                existingListener?.onClick()
            }

            // Forward completion of the video playback
            override fun onCompletion() {
                existingListener?.onCompletion()
            }

            // Forward failure events (e.g., playback error)
            override fun onFailure(error: Int, description: String) {
                existingListener?.onFailure(error, description)
            }

            // Forward mute state changes (muted or unmuted)
            override fun onMute(mute: Boolean) {
                existingListener?.onMute(mute)
            }

            // Forward pause events
            override fun onPause() {
                existingListener?.onPause()
            }

            // Forward progress updates during video playback
            override fun onProgressUpdate(millis: Int) {
                existingListener?.onProgressUpdate(millis)
            }

            // Forward when the player is ready to start playing
            override fun onReadyToPlay(adEvents: POBVideoPlayerView) {
                existingListener?.onReadyToPlay(adEvents)
            }

            // Forward resume events when the video is resumed after pause
            override fun onResume() {
                existingListener?.onResume()
            }

            // Handle video start events, triggers when playback begins
            override fun onStart() {
                // Forwards first, then mutes, then puts the previous listener back, so the wrapper
                // only handles the first start. If there was no previous listener, the wrapper
                // stays installed and mutes again on every later start.
                existingListener?.onStart()
                toggleMute(player, callback)
               existingListener?.let {
                   //return listener back as was set before
                   player.setListener(existingListener)
               }
            }
        })

    }

    /**
     * Mutes the video player if it is not muted yet and reports the volume state it had before.
     * 
     * @param videoPlayerView The Pubmatic video player view instance.
     * @param callback The callback to notify about the mute state.
     */
    private fun toggleMute(videoPlayerView: POBVideoPlayerView, callback: AdCallback) {
        // Reports the state the player had before this call. UnMuted means it was audible and has
        // just been muted. Muted means it was already silent and nothing changed.
        val playbackState = if (!videoPlayerView.isMute) {
            videoPlayerView.mute()
            VolumeState.UnMuted
        } else {
            VolumeState.Muted
        }
        notifyPlaybackState(callback, playbackState, videoPlayerView.mediaDuration)
    }

    /**
     * Notifies the current playback state and duration to the callback.
     * 
     * @param playbackState The current volume state (muted or unmuted).
     * @param duration The duration of the video playback.
     */
    private fun notifyPlaybackState(
        callback: AdCallback,
        playbackState: VolumeState,
        duration: Long
    ) {
        callback.onResult(PlayerInfo(playbackState, true, duration))
    }

    /**
     * Tracking starts only when start is called, not when the view is bound.
     */
    override fun start() {
        startTracking()
    }
}
