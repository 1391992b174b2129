package com.garlano.coreprovider.cast

import android.content.Context
import android.net.Uri
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaLoadRequestData
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.MediaSeekOptions
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.SessionManagerListener
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import com.google.android.gms.common.images.WebImage
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Plays a stream on the connected Cast receiver and follows the Cast session: its connection
 * status as a flow, and the receiver's playback through a [CastSessionListener].
 */
class CastSessionManager(context: Context) {

    enum class CastConnectionStatus {
        CONNECTING,
        DISCONNECTING,
        CONNECTED,
        NOT_CONNECTED
    }

    data class CastMediaInfo(
        val streamUrl: String,
        val title: String,
        val subtitle: String,
        val imageUrl: String
    )

    interface CastSessionListener {
        fun onStarted()
        fun onProgress(position: Int, duration: Int)
        fun onCompletion()
        fun onPrepared()
        fun onError()
    }

    private val sessionManager = CastContext.getSharedInstance(context.applicationContext ?: context).sessionManager
    private val status = MutableStateFlow(
        if (sessionManager.currentCastSession?.isConnected == true) CastConnectionStatus.CONNECTED
        else CastConnectionStatus.NOT_CONNECTED
    )
    private var listener: CastSessionListener? = null
    private var wasPlaying = false

    private val sessionListener = object : SessionManagerListener<CastSession> {
        override fun onSessionStarting(session: CastSession) { status.value = CastConnectionStatus.CONNECTING }
        override fun onSessionStarted(session: CastSession, sessionId: String) { status.value = CastConnectionStatus.CONNECTED }
        override fun onSessionStartFailed(session: CastSession, error: Int) { status.value = CastConnectionStatus.NOT_CONNECTED }
        override fun onSessionEnding(session: CastSession) { status.value = CastConnectionStatus.DISCONNECTING }
        override fun onSessionEnded(session: CastSession, error: Int) { status.value = CastConnectionStatus.NOT_CONNECTED }
        override fun onSessionResuming(session: CastSession, sessionId: String) { status.value = CastConnectionStatus.CONNECTING }
        override fun onSessionResumed(session: CastSession, wasSuspended: Boolean) { status.value = CastConnectionStatus.CONNECTED }
        override fun onSessionResumeFailed(session: CastSession, error: Int) { status.value = CastConnectionStatus.NOT_CONNECTED }
        override fun onSessionSuspended(session: CastSession, reason: Int) { status.value = CastConnectionStatus.NOT_CONNECTED }
    }

    /** A receiver's status update: playing starts the listener, a stop after playing completes it. */
    private val mediaCallback = object : RemoteMediaClient.Callback() {
        override fun onStatusUpdated() {
            val playing = client?.isPlaying == true
            if (playing && !wasPlaying) listener?.onStarted()
            if (!playing && wasPlaying && client?.hasMediaSession() != true) listener?.onCompletion()
            wasPlaying = playing
        }
    }

    private val progressListener = RemoteMediaClient.ProgressListener { progressMs, durationMs ->
        listener?.onProgress(progressMs.toInt(), durationMs.toInt())
    }

    init {
        sessionManager.addSessionManagerListener(sessionListener, CastSession::class.java)
    }

    private val client: RemoteMediaClient?
        get() = sessionManager.currentCastSession?.remoteMediaClient

    val isConnected: Boolean
        get() = sessionManager.currentCastSession?.isConnected == true

    val isPlaying: Boolean
        get() = client?.isPlaying == true

    val currentPosition: Long
        get() = client?.approximateStreamPosition ?: 0L

    val duration: Long
        get() = client?.streamDuration ?: 0L

    fun connectionStatusFlow(): Flow<CastConnectionStatus> = status

    fun setSessionListener(listener: CastSessionListener?) {
        this.listener = listener
    }

    /**
     * Loads the stream on the receiver from [position] (ms). Without a connected receiver the
     * listener hears onError.
     */
    fun load(mediaInfo: CastMediaInfo, autoPlay: Boolean, position: Long) {
        val remote = client
        if (remote == null) {
            listener?.onError()
            return
        }
        val metadata = MediaMetadata(MediaMetadata.MEDIA_TYPE_MUSIC_TRACK).apply {
            putString(MediaMetadata.KEY_TITLE, mediaInfo.title)
            putString(MediaMetadata.KEY_SUBTITLE, mediaInfo.subtitle)
            if (mediaInfo.imageUrl.isNotBlank()) addImage(WebImage(Uri.parse(mediaInfo.imageUrl)))
        }
        val info = MediaInfo.Builder(mediaInfo.streamUrl)
            .setStreamType(MediaInfo.STREAM_TYPE_LIVE)
            .setContentType("audio/mpeg")
            .setMetadata(metadata)
            .build()
        remote.unregisterCallback(mediaCallback)
        remote.registerCallback(mediaCallback)
        remote.removeProgressListener(progressListener)
        remote.addProgressListener(progressListener, PROGRESS_PERIOD_MS)
        wasPlaying = false
        listener?.onPrepared()
        remote.load(
            MediaLoadRequestData.Builder()
                .setMediaInfo(info)
                .setAutoplay(autoPlay)
                .setCurrentTime(position)
                .build()
        )
    }

    fun play() {
        client?.play()
    }

    fun pause() {
        client?.pause()
    }

    fun seekTo(position: Long) {
        client?.seek(MediaSeekOptions.Builder().setPosition(position).build())
    }

    /** Live streams start at their live edge, reached by seeking to the start. */
    fun seekToDefaultPosition() = seekTo(0L)

    fun reset() {
        client?.stop()
        wasPlaying = false
    }

    fun release() {
        client?.let {
            it.unregisterCallback(mediaCallback)
            it.removeProgressListener(progressListener)
        }
        sessionManager.removeSessionManagerListener(sessionListener, CastSession::class.java)
        listener = null
    }

    private companion object {
        const val PROGRESS_PERIOD_MS = 1000L
    }
}
