/*
 * Mutes a Unity VideoPlayerView found in the activity passed to handleAdEvent. It then reports to
 * the callback whether the player was already muted, together with the video duration.
 */
package p.haeg.mediation

import android.app.Activity
import com.unity3d.services.ads.video.VideoPlayerView

internal class UnityVideoMuter(playerParams: PlayerParams) : BasePlayerAdapter(playerParams), AdEventListener {
    override fun reset() {
        // Nothing to reset for this player.
    }

    override fun handleAdEvent(any: Any?, adCallback: AdCallback) {
        // Does nothing unless ads support is on and the Unity player class is loadable. An event
        // object that is not an Activity is ignored.
        if (AdsSupport.isSupported() && ClassChecker.isClassAvailable("com.unity3d.services.ads.video.VideoPlayerView")) {
            val activity = any as? Activity ?: return
            val vidPlayer =
                ViewFinder.findView(
                    activity,
                    arrayOf("com.unity3d.services.ads.video.VideoPlayerView")
                )
            if (vidPlayer is VideoPlayerView) {
                val volumeState = muteVideo(vidPlayer)
                sendPlaybackState(adCallback, volumeState, (vidPlayer).duration.toLong())
            }
        }
    }

    /**
     * Returns the state before muting: Muted if the volume was already 0, otherwise UnMuted after
     * the volume is set to 0.
     */
    fun muteVideo(player: VideoPlayerView): VolumeState {
        if (player.volume == 0f) return VolumeState.Muted
        player.volume = 0f
        return VolumeState.UnMuted
    }

    fun sendPlaybackState(
        adCallback: AdCallback,
        volumeState: VolumeState,
        duration: Long
    ) {
        adCallback.onPlaybackInfo(PlayerInfo(volumeState, isSdk = true, duration))
    }
}
