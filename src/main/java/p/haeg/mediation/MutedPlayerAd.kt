/*
 * Mutes a MediaPlayer found inside a rewarded ad and reports its duration through the callback.
 * When no MediaPlayer is found, it falls back to the superclass's ExoPlayer tracking.
 */
package p.haeg.mediation

import android.media.MediaPlayer

class MutedPlayerAd(config: ExtendedConfig?, playerParams: PlayerParams) : ExoPlayerAdTracker(config, playerParams, AdObjectType.MYTARGET_REWARDED_JSON_EXOPLAYER) {

    override fun trackAd(ad: Any?, callback: AdCallback) {
        if (!AdsSupport.isEnabled() || ad == null)
            return

        // A player that is already playing is reported at once. Otherwise the report waits for the
        // first rendered video frame, and the listener removes itself so it reports only once. The
        // listener replaces any earlier info listener and returns false, leaving the event
        // unhandled.
        requestPlayerOfType(MediaPlayer::class.java, ad) { player ->
            if (player != null) {

                if (player.isPlaying) {
                    muteAndReport(player, callback, player.duration)
                } else {
                    player.setOnInfoListener { mp, what, _ ->
                        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                            muteAndReport(mp, callback, mp.duration)
                            player.setOnInfoListener(null)
                        }
                        false
                    }
                }
                // Also mutes immediately, before the rendering-start listener has fired.
                muteVolume(player)
            } else {
                super.trackAd(ad, callback)
            }
        }
    }

    private fun muteAndReport(
        player: MediaPlayer?,
        callback: AdCallback,
        playerDuration: Int
    ) {
        muteVolume(player)
        reportDuration(callback, playerDuration)
    }

    private fun muteVolume(player: MediaPlayer?) {
        try {
            player?.setVolume(0f, 0f)
        } catch (e: Exception) {
            e.log()
        }
    }

    private fun reportDuration(
        callback: AdCallback,
        playerDuration: Int
    ) {
        callback.onPlayerInfo(PlayerInfo(VolumeState.Unknown, true, playerDuration))
    }

    override fun start() {
        track()
    }
}
