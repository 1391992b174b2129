package com.garlano.coreprovider.cast

import android.content.Context
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * The app's cast session: the media loaded on the cast device and its connection status. No cast
 * device is reachable here, so a session starts unconnected and the status flow only carries
 * changes once one is reported (onStatusChanged).
 */
class CastSessionManager(val context: Context) {

    enum class CastConnectionStatus { CONNECTING, CONNECTED, DISCONNECTING, NOT_CONNECTED }

    data class CastMediaInfo(val streamUrl: String, val title: String, val subtitle: String, val imageUrl: String)

    interface CastSessionListener {
        fun onStarted()
        fun onProgress(position: Int, duration: Int)
        fun onCompletion()
        fun onPrepared()
        fun onError()
    }

    private val status = MutableSharedFlow<CastConnectionStatus>(extraBufferCapacity = 4)
    private var listener: CastSessionListener? = null
    private var media: CastMediaInfo? = null

    var isConnected: Boolean = false
        private set
    var isPlaying: Boolean = false
        private set
    var currentPosition: Long = 0
        private set
    var duration: Long = 0
        private set

    fun connectionStatusFlow(): Flow<CastConnectionStatus> = status

    fun onStatusChanged(newStatus: CastConnectionStatus) {
        isConnected = newStatus == CastConnectionStatus.CONNECTED
        status.tryEmit(newStatus)
    }

    fun setSessionListener(sessionListener: CastSessionListener?) {
        listener = sessionListener
    }

    /**
     * Without a connected device nothing can load: the listener hears onError.
     */
    fun load(mediaInfo: CastMediaInfo, autoPlay: Boolean, position: Long) {
        media = mediaInfo
        if (!isConnected) {
            listener?.onError()
            return
        }
        currentPosition = position.coerceAtLeast(0)
        listener?.onPrepared()
        if (autoPlay) play()
    }

    fun play() {
        if (isConnected && media != null) {
            isPlaying = true
            listener?.onStarted()
        }
    }

    fun pause() {
        isPlaying = false
    }

    fun seekTo(position: Long) {
        currentPosition = position
    }

    fun seekToDefaultPosition() {
        currentPosition = 0
    }

    fun reset() {
        isPlaying = false
        media = null
        currentPosition = 0
        duration = 0
    }

    fun release() {
        reset()
        listener = null
    }
}
