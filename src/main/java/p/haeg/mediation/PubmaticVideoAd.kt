/*
 * Stops PubMatic video playback for a tracked player. PlayerEventController calls block with
 * player data. If the player is already playing, block stops it; otherwise it installs a listener
 * that stops the player once it is ready, starts or resumes, and then puts back the listener the
 * view had before. release hands teardown to the controller.
 */
package p.haeg.mediation

import com.pubmatic.sdk.video.player.POBVideoPlayer
import com.pubmatic.sdk.video.player.POBVideoPlayerView

internal class PubmaticVideoAd
constructor(
    eventBus: EventBus,
    playerParams: PlayerParams,
) : BaseAdTracker(playerParams) {
    // block is passed as a callback, so the controller decides when it runs.
    private val playerHelper = PlayerEventController(eventBus, playerParams, this::block)

    fun block(playerData: Any?) {
        // Does nothing when the PubMatic player view class is missing at runtime or no data was
        // given.
        if (!ClassChecker.isAvailable(
                "com.pubmatic.sdk.video.player.POBVideoPlayerView",
            ) || playerData == null
        ) {
            return
        }
        withValue(POBVideoPlayerView::class.java, playerData) { playerView ->
            playerView?.let {
                val listener: POBVideoPlayerView.POBVideoPlayerListener? = null
                runCatching {
                    // A player that is already playing is stopped at once and no listener is
                    // installed; an exception here is logged and the listener step still runs.
                    if (playerView.playerState == POBVideoPlayer.VideoPlayerState.PLAYING) {
                        resetPlayerView(playerView)
                        return@withValue
                    }
                }.onFailure { e -> ErrorLogger.log(e) }
                runCatching {
                    val pubListener =
                        if (ClassChecker.isAvailable("com.pubmatic.sdk.video.player.POBVideoPlayerView.POBVideoPlayerListener")) {
                            // The view's current listener is read by reflection so it can be
                            // restored after stopping; without the listener class it stays null.
                            ReflectionUtils.resolve<POBVideoPlayerView.POBVideoPlayerListener>(
                                POBVideoPlayerView.POBVideoPlayerListener::class.java,
                                playerView,
                                0,
                            )
                        } else {
                            listener
                        }
                    // Only ready, start and resume stop playback; the other callbacks do nothing,
                    // so those events do not reach the original listener while this one is set.
                    playerView.setListener(object : POBVideoPlayerView.POBVideoPlayerListener {
                        override fun onReadyToPlay(playerView: POBVideoPlayerView) {
                            resetPlayerView(playerView, pubListener)
                        }

                        override fun onStart() {
                            resetPlayerView(playerView, pubListener)
                        }

                        override fun onResume() {
                            resetPlayerView(playerView, pubListener)
                        }

                        override fun onPause() {}
                        override fun onCompletion() {}
                        override fun onClick() {}
                        override fun onMute(isMuted: Boolean) {}
                        override fun onFailure(errorCode: Int, desc: String) {}
                        override fun onProgressUpdate(currentPosition: Int) {}
                        override fun onBufferUpdate(bufferPercentage: Int) {}
                    })
                }.onFailure { e -> ErrorLogger.log(e) }
            }
        }
    }

    private fun resetPlayerView(
        playerView: POBVideoPlayerView,
        pubListener: POBVideoPlayerView.POBVideoPlayerListener? = null,
    ) {
        playerView.stop()
        // With no saved listener the temporary one stays attached, so later start or resume events
        // stop playback again.
        pubListener?.let { playerView.setListener(pubListener) }
    }

    fun release() {
        playerHelper.release()
    }
}
