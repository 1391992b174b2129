/*
 * Finds the ExoPlayer inside an ad object by reflection, waits until it plays or becomes ready,
 * mutes it and reports its earlier volume state and duration to an AdCallback. trackAd starts the
 * chain: requestPlayer polls for the player, trackPlayerWhenReady chooses an immediate or a
 * deferred report, and trackPlayer mutes and reports. Without a config or a poller config nothing
 * is reported.
 */
package p.haeg.mediation

import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Player

open class ExoPlayerAdTracker(
    private val config: ExtendedConfig?,
    playerParams: PlayerParams,
    private val additionalReflectionId: AdObjectType? = null
) : BaseAdTracker(playerParams), AdEventListener {

    override fun trackAd(
        adObj: Any?,
        callback: AdCallback
    ) {
        // Returns silently when ad support is off, ExoPlayer is not on the classpath or adObj is
        // null; the callback is then never called.
        if (AdsSupport.isSupported() && ClassChecker.isClassAvailable("com.google.android.exoplayer2.ExoPlayer") && adObj != null) {
            requestPlayer(adObj) { player ->
                trackPlayerWhenReady(player, callback)
            }
        }
    }

    private fun trackPlayerWhenReady(player: ExoPlayer?, callback: AdCallback) {
        player?.let {
            // A player that is neither playing nor has the Player class available falls through
            // this when with no report.
            when {
                it.isPlaying -> trackPlayer(it, callback)
                ClassChecker.isClassAvailable("com.google.android.exoplayer2.Player") -> {
                    try {
                        // Report once the player becomes ready
                        it.addListener(object : com.google.android.exoplayer2.Player.Listener {
                            override fun onPlaybackStateChanged(playbackState: Int) {
                                super.onPlaybackStateChanged(playbackState)
                                if (playbackState == Player.STATE_READY)
                                    trackPlayer(it, callback)
                            }
                        })
                    } catch (e: Exception) {
                        ErrorLogger.report(e)
                    }
                }
            }
        }
    }

    private fun trackPlayer(player: ExoPlayer, callback: AdCallback) {
        notifyCallback(
            callback,
            muteAndGetVolumeState(player),
            player.duration
        )
    }

    private fun muteAndGetVolumeState(player: ExoPlayer): VolumeState {
        // The reported state is the one before tracking: volume 0.5 becomes 0 and reports UnMuted,
        // while a player already at 0 reports Muted.
        return if (player.volume == 0f)
            VolumeState.Muted
        else {
            player.volume = 0f
            VolumeState.UnMuted
        }
    }

    private fun notifyCallback(
        callback: AdCallback,
        playbackState: VolumeState,
        duration: Long
    ) {
        // The second PlayerInfo argument is always true here, and duration is whatever the player
        // returns at that moment.
        callback.onPlayerInfo(PlayerInfo(playbackState, true, duration))
    }

    private fun requestPlayer(adObj: Any, callback: (ExoPlayer?) -> Unit) {
        val config = config ?: return
        // The lookup runs under the poller with the configured initial delay, timeout and delay
        // multiplier, on Dispatchers.Main, with results delivered through Dispatchers.Default;
        // additionalReflectionId, when set, replaces params().reflectionId.
        config.dynamicPollerConfig?.let { pollerConfig ->
            DynamicPoller.poll(
                PollerConfig(
                    initialDelayMs = pollerConfig.initialDelayMS,
                    maxDurationMs = pollerConfig.timeoutMS,
                    delayMultiplier = pollerConfig.delayMultiplier,
                    coroutineScope = params().coroutineScope,
                    callbackDispatcher = kotlinx.coroutines.Dispatchers.Default,
                    pollerDispatcher = kotlinx.coroutines.Dispatchers.Main,
                    sharedPrefKeyForStats = params().sharedPrefKeyForStats,
                    description = params().sharedPrefKeyForStats
                ), {
                    ReflectionUtils.findFieldByReflectionId<ExoPlayer>(
                        additionalReflectionId ?: params().reflectionId,
                        ExoPlayer::class.java,
                        adObj,
                        config.genericConfig.md
                    )
                }, callback
            )
        }
    }

    override fun start() = onStart()

}
