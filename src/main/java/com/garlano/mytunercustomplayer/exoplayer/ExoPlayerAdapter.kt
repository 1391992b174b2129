/*
 * Adapts a Media3 ExoPlayer to the CustomPlayer interface. The constructor builds the player and
 * its single listener. setDataSource stores the URL, and fade then turns it into a media source,
 * attaches the listener, prepares and seeks. The inner listener turns player state, metadata and
 * error events into PlayerListener and ErrorListener callbacks, and a preparing flag keeps
 * onPrepared to one call per preparation. reset stops playback and detaches the listener. release
 * cuts the listener's link to the adapter, then frees the equalizer and the player. setDataSource
 * must run before fade, because reading the unset lateinit streamUrl throws.
 */
package com.garlano.mytunercustomplayer.exoplayer

import android.content.Context
import androidx.media3.common.C
import androidx.media3.common.Metadata
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import com.garlano.mytunercustomplayer.CustomPlayer
import com.garlano.mytunercustomplayer.CustomPlayer.ErrorListener
import com.garlano.mytunercustomplayer.CustomPlayer.PlayerListener
import com.garlano.mytunercustomplayer.equalizer.EqualizerController
import timber.log.Timber

internal class ExoPlayerAdapter(
    private val context: Context,
    private val equalizer: EqualizerController,
    audioRenderers: Boolean
) : CustomPlayer {

    /**
     * One instance is built in initPlayer and reused: fade adds it to the player, while reset and
     * release remove it.
     */
    private lateinit var listener: ExoPlayerListener
    private var player: ExoPlayer? = null

    private lateinit var streamUrl: String

    /**
     * fade and seekToDefaultPosition set this flag, and IDLE, ENDED or the first READY clear it.
     * While it is set, seek discontinuities do not fire onStart.
     */
    private var preparing = false
    private var released = false

    private var playbackCallback: PlayerListener? = null
    private var metadataCallback: ErrorListener? = null
    /**
     * Holds the last ICY title text. It is cleared by fade, reset and detachListener, and by any
     * state other than READY or BUFFERING.
     */
    private var metadata = ""

    init {
        initPlayer(audioRenderers)
    }

    override fun getDataSource(): String {
        return metadata
    }

    override fun getCurrentPosition(): Long {
        // Falls back to 0 when there is no player; getDuration below does the same.
        return player?.currentPosition ?: 0
    }

    override fun getDuration(): Long {
        return player?.duration ?: 0
    }

    override fun isPrepared(): Boolean {
        return player?.playbackState == Player.STATE_BUFFERING
    }

    override fun setDataSource(url: String, userAgent: String?, protocol: String?, network: String?) {
        // Only stores the URL; userAgent, protocol and network are not used, and nothing loads
        // until fade.
        streamUrl = url
        Timber.Forest.d("Playing stream: $url")
    }

    override fun fade(playWhenReady: Boolean, startPos: Long) {
        clearMetadataText()
        attachListener()
        // The flag is set before prepare and the seek, so the next READY reports onPrepared and
        // the seek below does not trigger onStart.
        preparing = true

        val src = createMediaSource2(streamUrl)

        player?.apply {
            // resetPosition is false, so the start position is decided only by the seek that
            // follows.
            setMediaSources(listOf(src), false)
            prepare()

            // A negative startPos, for example -1, seeks to the default position; 0 or more seeks
            // to that many milliseconds.
            if (startPos < 0L) {
                seekToDefaultPosition()
            } else {
                seekTo(startPos)
            }

            this.playWhenReady = playWhenReady
        }
    }

    // --------------------------------------------[] Callbacks [] -----------------------------------------------

    override fun setErrorListener(errorListener: ErrorListener) {
        metadataCallback = errorListener
    }

    override fun setListener(playerListener: PlayerListener) {
        playbackCallback = playerListener
    }

    // ---------------------------------------------[] Actions [] ------------------------------------------------

    override fun prepare2() {
        // The equalizer is created only for a non-zero audio session id; a null player skips it as
        // well.
        player?.audioSessionId?.takeIf { sessionId -> sessionId != 0 }
            ?.let { sessionId -> equalizer.create(sessionId) }
    }

    override fun setVolume(volume: Float) {
        player?.volume = volume
    }

    override fun setEqualizerPreset(preset: Short) {
        equalizer.usePreset(preset)
    }

    override fun seekToDefaultPosition() {
        preparing = true
        player?.seekToDefaultPosition()
    }

    override fun seekTo(pos: Long) {
        player?.seekTo(pos)
    }

    override fun play() {
        player?.playWhenReady = true
    }

    override fun pause() {
        player?.playWhenReady = false
    }

    override fun isPlaying(): Boolean {
        // Returns true only when playWhenReady is set and the state is READY or BUFFERING. For
        // example, READY but paused gives false, and ENDED with playWhenReady set also gives
        // false.
        return (player?.playWhenReady ?: false) && player?.playbackState.let { playbackState ->
            playbackState != Player.STATE_IDLE
                    && (playbackState==Player.STATE_READY||playbackState==Player.STATE_BUFFERING)
        }
    }

    override fun reset() {
        player?.apply {
            // The player is stopped and its items cleared, so the next fade starts from a fresh
            // media source.
            stop()
            clearMediaItems()
            playWhenReady = false
        }

        clearMetadataText()
        detachListener()
    }

    override fun release() {
        // The listener is detached and its adapter reference nulled before the player is released,
        // so any late callback does nothing.
        releaseListener()
        clearCallbacks()

        equalizer.release()

        player?.release()
    }

    // ----------------------------------------------------------------------------------------------------

    private fun initPlayer(withAudioRenderers: Boolean) {
        val trackSelectionFactory = androidx.media3.exoplayer.trackselection.AdaptiveTrackSelection.Factory()
        val trackSelector = DefaultTrackSelector(
            context,
            trackSelectionFactory
        )

        player = ExoPlayer.Builder(context)
            .setTrackSelector(trackSelector)
            .setWakeMode(2)
            .build()

        // Disables the video renderers when requested
        if (withAudioRenderers) {
            // Must run after build, because it reads rendererCount and renderer types from the
            // player.
            enableAudioRenderers(trackSelector)
        }

        player?.playWhenReady = false
        // The listener keeps a back reference to this adapter until releaseListener calls
        // onDestroy.
        listener = ExoPlayerListener(this)
    }

    private fun attachListener() {
        player?.addListener(listener)
    }

    private fun detachListener() {
        player?.removeListener(listener)
        clearMetadataText()
    }

    private fun releaseListener() {
        player?.removeListener(listener)
        listener.onDestroy()
        released = true
    }

    private fun clearCallbacks() {
        playbackCallback = null
        metadataCallback = null
    }

    private fun clearMetadataText() {
        metadata = ""
    }

    private fun enableAudioRenderers(selector: DefaultTrackSelector) {
        // Every renderer index from 0 to rendererCount minus 1 whose type is video is disabled;
        // the changed parameters are applied once after the loop.
        val params = selector.buildUponParameters()
        (0 until (player?.rendererCount ?: 0)).forEach { r ->
            if (player?.getRendererType(r) == C.TRACK_TYPE_VIDEO) {
                params.setRendererDisabled(r, true)
            }
        }
        selector.setParameters(params)
    }

    /**
     * The adapter reference is nullable so that onDestroy can cut it, after which every handler
     * does nothing.
     */
    private class ExoPlayerListener(private var adapter: ExoPlayerAdapter?) : Player.Listener {

        fun onDestroy() {
            adapter = null
        }

        override fun onPlaybackStateChanged(playbackState: Int) {
            Timber.Forest.d("onPlaybackStateChanged() => $playbackState")

            adapter?.let { adapter ->
                // Metadata text is only kept while buffering or ready
                if (playbackState != Player.STATE_READY && playbackState != Player.STATE_BUFFERING) {
                    adapter.clearMetadataText()
                }

                // IDLE and ENDED end a preparation. BUFFERING reports buffering started, and READY
                // reports buffering ended.
                if (playbackState == Player.STATE_IDLE) {
                    adapter.preparing = false
                } else if (playbackState == Player.STATE_BUFFERING) {
                    adapter.playbackCallback?.onBufferingChanged(true)
                } else if (playbackState == Player.STATE_READY) {
                    // onPrepared fires only on the first READY after a preparation; later READY
                    // states, for example after a rebuffer, report only onBufferingChanged(false).
                    if (adapter.preparing) {
                        adapter.preparing = false
                        adapter.playbackCallback?.onPrepared()
                    }
                    adapter.playbackCallback?.onBufferingChanged(false)
                } else if (playbackState == Player.STATE_ENDED) {
                    adapter.preparing = false
                    adapter.playbackCallback?.onCompletion()
                }
            }
        }

        override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
            adapter?.let { adapter ->
                val playbackState = adapter.player?.playbackState
                // The new playWhenReady value is not checked, so a user request in either
                // direction while READY reports onStopped.
                if (reason == Player.PLAY_WHEN_READY_CHANGE_REASON_USER_REQUEST
                    && playbackState == Player.STATE_READY
                ) {
                    adapter.playbackCallback?.onStopped()
                }
            }
        }

        override fun onMetadata(metadata: Metadata) {
            adapter?.let { adapter ->
                val raw = extractMetadata(metadata)
                adapter.metadata = raw
                adapter.metadataCallback?.onError(raw)
            }
        }

        override fun onPlayerError(error: PlaybackException) {
            val errorCode = error.errorCode
            val errorMsg = error.errorCodeName
            Timber.Forest.e("onPlayerError() => $errorMsg")
            // The Media3 error code is forwarded with the fixed values "LOCAL" and 0; nothing is
            // sent once the adapter reference is cleared.
            adapter?.playbackCallback?.onStatus("LOCAL", errorCode, 0)
        }

        override fun onPositionDiscontinuity(
            oldPosition: Player.PositionInfo,
            newPosition: Player.PositionInfo,
            reason: Int
        ) {
            // "onSeekProcessed()" replacement
            adapter?.let { adapter ->
                if (reason == Player.DISCONTINUITY_REASON_SEEK) {
                    Timber.Forest.d("onSeekProcessed() isPreparing => ${adapter.preparing}")

                    if (!adapter.preparing) {
                        adapter.playbackCallback?.onStart()
                    }
                }
            }
        }

    }

}
