/*
 * Adapts a cast session to the app's playback interface so the UI can drive a remote device like a
 * local player. Control calls such as play, pause and seek are passed straight to the session
 * manager. setMetadata only stores the stream and display fields, and prepareAsync2 later turns
 * them into one media description and loads it. Session events come back through a callbacks
 * object and are forwarded to whichever player listener is set at that moment. The session
 * manager's connection statuses are exposed as a flow of the interface's connection states.
 */
package com.garlano.ituner.media.player.cast

import android.content.Context
import com.garlano.coreprovider.cast.CastSessionManager
import com.garlano.coreprovider.cast.CastSessionManager.CastConnectionStatus
import com.garlano.coreprovider.cast.CastSessionManager.CastMediaInfo
import com.garlano.coreprovider.cast.CastSessionManager.CastSessionListener
import com.garlano.ituner.cast.CastPlaybackInterface
import com.garlano.ituner.cast.CastPlaybackInterface.CastConnectionState
import com.garlano.mytunercustomplayer.CustomPlayer
import com.garlano.mytunercustomplayer.CustomPlayer.PlayerListener
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CastPlayer(val context: Context) : CastPlaybackInterface {
    /**
     * Owns the actual cast session, and all delegated playback calls and queries go through it.
     */
    private val castConnection = CastSessionManager(context)
    /**
     * One callbacks instance is registered again on every prepareAsync2. Because it reads the
     * listener when each event fires, a later setListener still takes effect.
     */
    private val callbacks = CastCallbacks()

    /**
     * Stays null until setListener is called, and the safe calls in the callbacks drop any events
     * that arrive before then.
     */
    private var listener: PlayerListener? = null

    /**
     * These four fields are public and can be set directly or through setMetadata. prepareAsync2
     * needs all of them to be non-null.
     */
    var streamUrl: String? = null
    var metadataTitle: String? = null
    var metadataSubtitle: String? = null
    var metadataImageUrl: String? = null

    override fun setVolume(volume: Float) {
    }

    override fun setEventListener(errorListener: CustomPlayer.ErrorListener) {
    }

    override val tag: String
        get() = ""
    override val isConnected: Boolean
        get() = castConnection.isConnected

    override fun setMetadata(
            streamUrl: String,
            title: String,
            subtitle: String,
            imageUrl: String
    ) {
        // Only stores the values. Nothing reaches the cast device until prepareAsync2 runs.
        this.streamUrl = streamUrl
        metadataTitle = title
        metadataSubtitle = subtitle
        metadataImageUrl = imageUrl
    }

    override fun setListener(listener: PlayerListener) {
        this.listener = listener
    }

    override fun setRepeatMode(repeatMode: Short) {
    }

    override fun isPlaying(): Boolean {
        return castConnection.isPlaying
    }

    override fun pause() {
        castConnection.pause()
    }

    override fun play() {
        castConnection.play()
    }

    override fun release() {
        castConnection.release()
    }

    override fun reset() {
        castConnection.reset()
    }

    override fun stop() {
    }

    override fun seekTo(position: Long) {
        castConnection.seekTo(position)
    }

    override fun seekToDefaultPosition() {
        castConnection.seekToDefaultPosition()
    }

    override fun getCurrentPosition(): Long {
        return castConnection.currentPosition
    }

    override fun getDuration(): Long {
        return castConnection.duration
    }

    override fun prepareAsync2(autoPlay: Boolean, position: Long) {
        // Checks the fields in the order stream URL, title, subtitle, image. The first null one
        // throws a NullPointerException that names it, so if both the title and the image are
        // null, the message names MetadataTitle.
        streamUrl?.let { streamUrl ->
            metadataTitle?.let { title ->
                metadataSubtitle?.let { subtitle ->
                    metadataImageUrl?.let { imageUrl ->
                        val mediaInfo = CastMediaInfo(streamUrl, title, subtitle, imageUrl)
                        // The listener is registered before load so that start, prepared and
                        // progress events from this load reach the callbacks.
                        castConnection.setSessionListener(callbacks)
                        castConnection.load(mediaInfo, autoPlay, position)
                    }
                            ?: throw NullPointerException("prepareAsync() exception, MetadataImageUrl can't be null")
                }
                        ?: throw NullPointerException("prepareAsync() exception, MetadataSubtitle can't be null")
            }
                    ?: throw NullPointerException("prepareAsync() exception, MetadataTitle can't be null")
        }
                ?: throw NullPointerException("prepareAsync() exception, StreamUrl can't be null")
    }

    /**
     * Each read of this property wraps a fresh connectionStatusFlow() in a new adapter. Nothing is
     * collected upstream until a caller collects the result.
     */
    override val connectionStateFlow: Flow<CastConnectionState>
        get() = CastStateFlow(castConnection.connectionStatusFlow())

    // Maps the session manager's connection status onto the playback interface's connection state.
    private class CastStateFlow(private val upstream: Flow<CastConnectionStatus>) : Flow<CastConnectionState> {
        // Every collect call collects the upstream once and passes each status through a mapper
        // that writes to the given collector.
        override suspend fun collect(collector: FlowCollector<CastConnectionState>) {
            upstream.collect(CastStateMapper(collector))
        }

        private class CastStateMapper(private val downstream: FlowCollector<CastConnectionState>) : FlowCollector<CastConnectionStatus> {
            override suspend fun emit(value: CastConnectionStatus) {
                downstream.emit(
                        when (value) {
                            CastConnectionStatus.CONNECTING -> CastConnectionState.CONNECTING
                            CastConnectionStatus.DISCONNECTING -> CastConnectionState.DISCONNECTING
                            CastConnectionStatus.CONNECTED -> CastConnectionState.CONNECTED
                            CastConnectionStatus.NOT_CONNECTED -> CastConnectionState.NOT_CONNECTED
                        }
                )
            }
        }
    }

    /**
     * Declared inner so that it can read the outer player's current listener.
     */
    private inner class CastCallbacks : CastSessionListener {
        override fun onStarted() {
            listener?.onStart()
        }

        override fun onProgress(position: Int, duration: Int) {
            // Progress is passed on unchanged, with position and duration as received, under the
            // fixed "REMOTE" label.
            listener?.onStatus("REMOTE", position, duration)
        }

        override fun onCompletion() {
            listener?.onCompletion()
        }

        override fun onPrepared() {
            listener?.onPrepared()
        }

        override fun onError() {
            // Session errors reach the listener only as a stop, and no error detail is passed on.
            listener?.onStopped()
        }
    }

}
