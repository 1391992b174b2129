/*
 * Finds a Facebook MediaViewVideoRenderer in the ad object, silences it, and reports its prior
 * mute state and its duration to the callback. Nothing is reported when the class is absent at
 * runtime or no renderer is found.
 */
package p.haeg.mediation

import com.facebook.ads.MediaViewVideoRenderer

internal class MediaViewRendererAdapter(playerParams: PlayerParams) : BaseAdTracker(playerParams),
    AdEventListener {

    override fun trackPlayer(
        adObject: Any?,
        adCallback: AdCallback
    ) {
        // The class check by name runs before any use of MediaViewVideoRenderer, so apps without
        // that library return here.
        if (adObject == null || !ClassChecker.isClassPresent("com.facebook.ads.MediaViewVideoRenderer")) {
            return
        }

        withPlayerOfType(MediaViewVideoRenderer::class.java, adObject) {
            it?.let {
                reportRendererState(it, adCallback)
            }
        }
    }

    private fun reportRendererState(rendererView: MediaViewVideoRenderer, adCallback: AdCallback) {
        notifyPlaybackState(
            adCallback,
            muteAndGetState(rendererView),
            rendererView.duration.toLong()
        )
    }

    private fun muteAndGetState(rendererView: MediaViewVideoRenderer): VolumeState {
        // The state describes the volume before muting: 0 gives Muted; any other value, e.g. 0.5,
        // gives UnMuted and the renderer is then set to 0.
        return if (rendererView.volume == 0f) {
            VolumeState.Muted
        } else {
            rendererView.volume = 0f
            VolumeState.UnMuted
        }
    }

    private fun notifyPlaybackState(
        callback: AdCallback,
        volumeState: VolumeState,
        videoDuration: Long,
    ) {
        callback.onPlaybackInfo(
            PlayerInfo(
                volumeState = volumeState,
                isComplete = true,
                duration = videoDuration
            )
        )
    }

    override fun stop() {
        stopTracking()
    }
}
