/*
 * Presents one MediaPlayer2 that plays either on a local player or on an optional cast player, and
 * forwards most playback calls to whichever one is active. The cast player's connection-state flow
 * decides which one that is. CONNECTING and DISCONNECTING save whether playback was running and
 * its position. CONNECTED and NOT_CONNECTED switch the source, reload the last loaded track with
 * those saved values, notify the connection listener, and then clear them. The collecting
 * coroutine and outside callers share activePlayer, currentTrack and the saved values, and
 * release() ends the observation.
 */
package com.garlano.ituner.media.player

import android.content.Context
import com.garlano.ituner.cast.CastPlaybackInterface
import com.garlano.ituner.cast.CastPlaybackInterface.CastConnectionState as ConnectionState
import com.garlano.ituner.media.player.cast.CastPlayer
import com.garlano.ituner.media.player.listeners.PlayerEventListener
import com.garlano.ituner.media.player.listeners.PlayerStateListener
import com.garlano.ituner.media.player.listeners.StreamTitleListener
import com.garlano.mytunercustomplayer.CustomPlayer
import com.garlano.mytunercustomplayer.equalizer.AndroidEqualizerController
import com.garlano.mytunercustomplayer.exoplayer.ExoPlayerAdapter
import com.garlano.mytunercustomplayer.exoplayer.exceptions.UnsupportedStreamTypeException
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * A null remotePlayer means no connection observation, so the local player stays active for the
 * object's whole life.
 */
class LocalRemotePlayer(
    private val context: Context,
    private val localPlayer: CustomPlayer,
    val remotePlayer: CastPlaybackInterface?,
) : MediaPlayer2 {

    companion object {
        /**
         * Builds an ExoPlayerAdapter with an equalizer as the local player and always supplies a
         * CastPlayer as the remote one.
         */
        fun create(context: Context): MediaPlayer2 {
            return LocalRemotePlayer(
                context,
                localPlayer = ExoPlayerAdapter(context, AndroidEqualizerController(), audioRenderers = true),
                remotePlayer = CastPlayer(context),
            )
        }
    }

    /**
     * Only selectActivePlayer writes these two, always together. The many `!!` calls depend on
     * activePlayer being non-null, which holds while REMOTE is selected only if remotePlayer
     * exists.
     */
    private var source: MediaPlayer2.PlayerType? = null
    private var activePlayer: CustomPlayer? = null

    /**
     * Holds the last info passed to load, so switchSource can replay it on the newly selected
     * player.
     */
    private var currentTrack: MediaPlayer2.MediaInfo2? = null
    var eventListener: PlayerEventListener? = null
        private set
    var metadataListener: StreamTitleListener? = null
        private set
    var connectionListener: PlayerStateListener? = null
        private set

    // Playback state captured while the cast connection changes, restored on the new player
    private var resumeOnConnect = false
    /**
     * -1 is the value after every switch or error, and only the transitional connection states
     * store a real position here.
     */
    private var savedPosition = -1L

    /**
     * One object serves as both player listener and error listener. It is registered on both
     * players, so events from either player reach the same outside listeners.
     */
    private val listener = object : CustomPlayer.PlayerListener, CustomPlayer.ErrorListener {

        override fun onStart() {
            eventListener?.onStart()
        }

        override fun onStatus(status: String, percent: Int, playTime: Int) {
            eventListener?.onError(status, percent, playTime)
        }

        override fun onBufferingChanged(isBuffering: Boolean) {
            eventListener?.onBufferingChanged(isBuffering)
        }

        override fun onError(error: String) {
            metadataListener?.onTitleChanged(error)
        }

        override fun onStopped() {
            eventListener?.onPlayingChanged(isPlaying())
        }

        override fun onCompletion() {
            eventListener?.onCompletion()
        }

        override fun onPrepared() {
            eventListener?.onPrepared()
        }
    }

    /**
     * A SupervisorJob keeps one failed child from cancelling the scope, and release() cancels the
     * scope.
     */
    private val scope = CoroutineScope(SupervisorJob())

    init {
        // Selecting LOCAL before anything else ensures activePlayer is set before a callback such
        // as onStopped calls isPlaying().
        selectActivePlayer(MediaPlayer2.PlayerType.LOCAL)
        localPlayer.setListener(listener)
        localPlayer.setErrorListener(listener)
        remotePlayer?.setListener(listener)
        // The cast player gets no error listener, so only the local player reports errors through
        // this object.
        remotePlayer?.setErrorListener(null)

        observeRemoteConnection()
    }

    override fun isReady(): Boolean {
        return activePlayer!!.isPrepared
    }

    override fun isLocal(): Boolean {
        return source == MediaPlayer2.PlayerType.LOCAL
    }

    override fun setMetadataListener(newListener: StreamTitleListener?) {
        metadataListener = newListener
        // Pushes the current title to the new listener right away, but only while the local player
        // is active.
        notifyMetadata()
    }

    override fun setEventListener(newListener: PlayerEventListener?) {
        this.eventListener = newListener
    }

    override fun load(info: MediaPlayer2.MediaInfo2) {
        currentTrack = info
        val player: CustomPlayer = activePlayer!!
        // Resetting first drops any previous stream, and the track goes to whichever player is
        // active at the time of the call.
        player.reset()
        player.setDataSource(info.url, info.title, info.subtitle, info.extras)
        try {
            // Uses the same fade call that switchSource makes, here with resume forced to true and
            // -1 as the position.
            player.fade(true, -1L)
        } catch (ex: UnsupportedStreamTypeException) {
            // Only this exception type is recorded and turned into an onError carrying its
            // errorCode, while other exceptions propagate to the caller.
            FirebaseCrashlytics.getInstance().recordException(ex)
            eventListener?.onError("LOCAL", 777, ex.errorCode)
        }
    }

    override fun getCurrentPosition(): Long {
        return activePlayer!!.getCurrentPosition()
    }

    override fun getDuration(): Long {
        return activePlayer!!.getDuration()
    }

    override fun setConnectionListener(newListener: PlayerStateListener?) {
        connectionListener = newListener
    }

    override fun isPlaying(): Boolean {
        return activePlayer!!.isPlaying()
    }

    // Switches between the local and the cast player as the cast connection changes
    private fun observeRemoteConnection() {
        // Without a cast player there is nothing to observe.
        remotePlayer ?: return
        scope.launch(Dispatchers.Default) {
            remotePlayer.connectionStateFlow
                .catch {
                    Timber.e(it, "Error while observing remote player connection")
                    switchSource(MediaPlayer2.PlayerType.LOCAL)
                    connectionListener?.onConnectionChanged(false, resumeOnConnect)
                    resumeOnConnect = false
                    savedPosition = -1
                }
                .collect {
                    when (it) {
                        ConnectionState.CONNECTING,
                        ConnectionState.DISCONNECTING -> {
                            // The snapshot is read from the player that is still active. For
                            // example, if it is playing at 42000, this stores true and 42000, and
                            // CONNECTED then calls fade(true, 42000) on the cast player.
                            resumeOnConnect = isPlaying()
                            savedPosition = getCurrentPosition()
                        }

                        ConnectionState.CONNECTED -> {
                            switchSource(MediaPlayer2.PlayerType.REMOTE)
                            // The listener gets the saved flag before it is cleared.
                            connectionListener?.onConnectionChanged(true, resumeOnConnect)
                            resumeOnConnect = false
                            savedPosition = -1
                        }

                        ConnectionState.NOT_CONNECTED -> {
                            switchSource(MediaPlayer2.PlayerType.LOCAL)
                            connectionListener?.onConnectionChanged(false, resumeOnConnect)
                            resumeOnConnect = false
                            savedPosition = -1
                        }
                    }
                }
        }
    }

    override fun prepare() {
        // Always prepares the local player, whichever source is active.
        localPlayer.prepare2()
    }

    override fun pause() {
        activePlayer!!.pause()
    }

    override fun play() {
        activePlayer!!.play()
    }

    /**
     * Reads the title from the local player's dataSource, so nothing is sent while casting.
     */
    fun notifyMetadata() {
        if (!isLocal()) {
            Timber.d("Not using local player, abort subscription")
            return
        }
        val metadata = localPlayer.dataSource
        metadataListener?.onTitleChanged(metadata)
    }

    fun switchSource(newSource: MediaPlayer2.PlayerType) {
        FirebaseCrashlytics.getInstance().log("Changing LocalRemotePlayer  from=$source  to=$newSource")
        // Resets the outgoing player, selects the new one, and replays currentTrack with the saved
        // values. If nothing was ever loaded, the new player is left empty.
        activePlayer!!.reset()
        selectActivePlayer(newSource)
        currentTrack?.also {
            activePlayer!!.setDataSource(it.url, it.title, it.subtitle, it.extras)
            activePlayer!!.fade(resumeOnConnect, savedPosition)
        }
    }

    override fun release() {
        // Cancelling the scope after releasing both players stops the connection collector.
        localPlayer.release()
        remotePlayer?.release()
        scope.cancel()
    }

    override fun reset() {
        activePlayer!!.reset()
    }

    private fun selectActivePlayer(newSource: MediaPlayer2.PlayerType) {
        source = newSource
        activePlayer = when (newSource) {
            MediaPlayer2.PlayerType.LOCAL -> localPlayer
            MediaPlayer2.PlayerType.REMOTE -> remotePlayer
        }
    }

    override fun seekTo(pos: Long) {
        activePlayer!!.seekTo(pos)
    }

    override fun seekToDefaultPosition() {
        activePlayer!!.seekToDefaultPosition()
    }

    override fun setVolume(volume: Float) {
        activePlayer!!.setVolume(volume)
    }

    override fun setEqualizerGain(gain: Short) {
        // The equalizer exists only on the local player.
        localPlayer.setEqualizerPreset(gain)
    }

    override fun stop() {
        // Stop is carried out as a reset of the active player.
        activePlayer!!.reset()
    }

}
