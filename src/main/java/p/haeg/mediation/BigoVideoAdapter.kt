/*
 * Finds the Bigo MediaView inside a given ad object and reports its sound state to a callback,
 * muting the video when it was playing with sound. The reported state is the one found before
 * muting, always marked as auto-play. Tracking is skipped unless ad support verifies and the
 * MediaView class exists at runtime. release() stops tracking.
 */
package p.haeg.mediation

import sg.bigo.ads.api.MediaView
import sg.bigo.ads.api.VideoController

class BigoVideoAdapter(playerParams: PlayerParams) : BaseAdTracker(playerParams), AdEventListener {

    override fun trackVideoPlayback(any: Any?, callback: AdCallback) {
        if (!isAdAllowed(any)) return
        // A null ad object returns before any view search.
        findView(MediaView::class.java, any ?: return) { view: MediaView? ->
            if (ClassChecker.classExists("sg.bigo.ads.api.VideoController")) {
                // A MediaView without a video controller produces no report.
                view?.videoController?.let {
                    reportPlaybackState(videoController = it, callback = callback)
                }
            }
        }
    }

    fun isAdAllowed(any: Any?): Boolean {
        AdsSupport.verifyIfSupported() || return false
        ClassChecker.classExists("sg.bigo.ads.api.MediaView") || return false
        return true
    }

    private fun reportPlaybackState(videoController: VideoController, callback: AdCallback) {
        val playbackState = muteAndGetState(videoController)
        sendPlaybackState(callback, playbackState)
    }

    fun muteAndGetState(videoController: VideoController): VolumeState {
        // Example: an unmuted controller is muted here, yet UnMuted is returned, so the callback
        // learns the ad had sound.
        return if (videoController.isMuted) {
            VolumeState.Muted
        } else {
            videoController.mute(true)
            VolumeState.UnMuted
        }
    }

    fun sendPlaybackState(callback: AdCallback, playbackState: VolumeState) {
        val playerInfo = PlayerInfo(
            volumeState = playbackState,
            isAutoPlay = true
        )
        callback.onPlaybackInfo(playerInfo)
    }

    override fun release() {
        stopTracking()
    }
}
