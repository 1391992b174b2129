package com.garlano.ituner.media.service2

import android.os.Bundle
import com.garlano.ituner.media.player.MediaPlayer2
import com.garlano.ituner.media.player.listeners.PlayerEventListener
import com.garlano.ituner.media.service2.dependencies.audiofocus.AudioFocusController
import com.garlano.ituner.media.service2.dependencies.audiofocus.AudioFocusController.AudioFocusLossType
import com.garlano.ituner.media.service2.dependencies.crashreporter.CrashReporter
import com.garlano.ituner.media.service2.dependencies.metadata.MetadataResult
import com.garlano.ituner.media.service2.dependencies.metadata.SessionMappingKt
import com.garlano.ituner.media.service2.dependencies.quality.PlaybackEventsListener
import com.garlano.ituner.media.service2.dependencies.quality.StreamQualityTracker
import com.garlano.ituner.media.service2.dependencies.radiobroadcasters.RadioBroadcasterResolver
import com.garlano.ituner.media.service2.dependencies.reachability.ReachabilityListener
import com.garlano.ituner.media.service2.dependencies.reachability.ReachabilityMonitor
import com.garlano.ituner.media.service2.dependencies.streams.StreamResolver
import com.garlano.ituner.media.service2.dependencies.timestatistics.PlaybackTimeStatistics
import com.garlano.ituner.media.service2.dependencies.unavailable.UnavailablePlayer
import com.garlano.ituner.media.service2.queue.PlaybackQueue
import com.garlano.ituner.media.service2.session.mapping.MediaId
import com.garlano.ituner.media.service2.state.ErrorReason
import com.garlano.ituner.media.service2.state.PlaybackState
import com.garlano.mytuner.dataprovider.db.objects.BaseMediaObject
import com.garlano.mytuner.dataprovider.db.objects.Radio
import com.garlano.mytuner.dataprovider.db.objects.TrackQueue
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * The playback logic of MediaService2: it resolves a playable's streams, plays them through the
 * [mediaPlayer], moves to the next stream when one fails, holds the audio focus, follows the song
 * now playing and publishes every change through [stateSink]. Everything runs on the main thread
 * (the player's); stream resolution and lookups run on IO.
 */
class PlaybackPresenter(
    val mediaPlayer: MediaPlayer2,
    val stateSink: PlaybackStateSink,
    private val audioFocus: AudioFocusController,
    private val streamResolver: StreamResolver,
    private val urlResolver: RadioBroadcasterResolver,
    private val playbackEvents: PlaybackEventsListener,
    val qualityTracker: StreamQualityTracker,
    val timeStatistics: PlaybackTimeStatistics,
    private val unavailablePlayer: UnavailablePlayer,
    private val reachability: ReachabilityMonitor,
    val queueManager: PlaybackQueue,
    val userContent: UserContent,
    val usageTracker: UsageRecorder,
    private val crashReporter: CrashReporter,
    private val resolvePlayable: (MediaId) -> BaseMediaObject?,
    private val metadataSource: (MediaPlayer2, BaseMediaObject, String) -> Flow<MetadataResult>,
) {

    /** Where a played item is kept for the user (the recents). */
    fun interface UserContent {
        fun addItem(item: BaseMediaObject)
    }

    /** Counts a play of an item. */
    fun interface UsageRecorder {
        fun recordPlay(item: BaseMediaObject)
    }

    val defaultJob: CoroutineContext = ServiceCoroutinesKt.defaultJob
    private val scope = CoroutineScope(SupervisorJob() + ServiceCoroutinesKt.defaultJob)

    /** False while the focus is lost: song updates that arrive then are not published. */
    val acceptMetadata = AtomicBoolean(true)

    var currentPlayable: BaseMediaObject? = null
        private set

    /** The artwork of the song now playing, when the metadata has one. */
    var songArtworkUrl: String? = null
        private set

    private var hasAudioFocus = false
    private var playTag: String? = null
    private var currentStream: String? = null
    private var currentQueue: TrackQueue? = null
    private var metadataJob: Job? = null
    private val focusListener = FocusListener()

    private val isLive: Boolean
        get() = currentPlayable is Radio

    inner class FocusListener : AudioFocusController.AudioFocusCallback {
        private var pendingFocus: AudioFocusLossType? = null
        private var wasPlaying = false

        fun setPendingFocus(lossType: AudioFocusLossType) {
            pendingFocus = lossType
        }

        fun setWasPlaying(playing: Boolean) {
            wasPlaying = playing
        }

        override fun onFocusLost(lossType: AudioFocusLossType) {
            scope.launch { audioFocusLostHandler(lossType, this@PlaybackPresenter, this@FocusListener) }
        }

        override fun onFocusGained() {
            val pending = pendingFocus
            val resume = wasPlaying
            pendingFocus = null
            wasPlaying = false
            setHasAudioFocus(true)
            if (pending == null || !resume) return
            acceptMetadata.set(true)
            scope.launch {
                // A ducked stream kept playing: only its volume comes back.
                volumeRestoreAction(this@PlaybackPresenter, pending != AudioFocusLossType.SHORT_CAN_DUCK)
                currentPlayable?.let(::subscribeMetadata)
            }
        }
    }

    private val streamListener = object : StreamResolver.StreamListener {
        override fun onStreamChanged(queue: TrackQueue) {
            currentQueue = queue
            playbackEvents.onWrapperStart(queue)
        }

        override fun onStreamReady(queue: TrackQueue) {
            // called once a station has no stream left to try
            playbackEvents.onWrapperError()
        }

        override fun onLoadStarted() {
            Timber.d("loading streams of $currentPlayable")
        }
    }

    private val playerListener = object : PlayerEventListener {
        override fun onStart() {
            scope.launch { collectPlaybackState(false, isLive) }
        }

        override fun onError(tag: String, type: Int, code: Int) {
            val item = currentPlayable ?: return
            playbackEvents.onPlayerError(tag, type, code)
            // the next stream of the station, or its end
            scope.launch {
                loadStation(item.objectId.toString(), 0, currentQueue?.sequence?.toInt() ?: -1)
            }
        }

        override fun onBufferingChanged(isBuffering: Boolean) {
            scope.launch { collectPlaybackState(isBuffering, isLive) }
        }

        override fun onPlayingChanged(isPlaying: Boolean) {
            if (isPlaying) timeStatistics.startTracking() else timeStatistics.stop()
            scope.launch { collectPlaybackPosition(isPlaying, isLive) }
        }

        override fun onCompletion() {
            playbackEvents.onPlayableEnd()
            timeStatistics.stop()
            scope.launch {
                publishStateAndStop(false, mediaPlayer.getCurrentPosition(), isLive, mediaPlayer.getDuration())
            }
        }

        override fun onPrepared() {
            val item = currentPlayable ?: return
            playbackEvents.onWrapperPrepared()
            mediaPlayer.prepare()
            timeStatistics.durationMs = mediaPlayer.getDuration().coerceAtLeast(0L)
            if (hasAudioFocus) {
                timeStatistics.startTracking()
            } else {
                mediaPlayer.pause()
            }
            subscribeMetadata(item)
            scope.launch { collectPlaybackState(false, isLive) }
        }
    }

    init {
        mediaPlayer.setEventListener(playerListener)
    }

    fun setHasAudioFocus(focus: Boolean) {
        hasAudioFocus = focus
    }

    /**
     * Plays the item a client names: "Radio:<id>" or "PodcastEpisode:<eid>/Podcast:<pid>"; the
     * extras' "tordato.STATISTICS" tells where the request came from.
     */
    fun playFromMediaId(id: String?, extras: Bundle?) {
        val mediaId = MediaId.matches(id) ?: return
        playTag = extras?.getString(STATISTICS_KEY)
        queueManager.load(listOf(mediaId), 0, false)
        scope.launch {
            val item = withContext(Dispatchers.IO) { resolvePlayable(mediaId) }
            if (item == null) {
                Timber.w("nothing to play for $id")
                currentPlayable = null
                handleCurrentItem()
            } else {
                releaseCurrentItem(true, item)
            }
        }
    }

    /** Plays an item the service already holds (the alarm's station). */
    fun playItem(item: BaseMediaObject, tag: String?) {
        playTag = tag
        MediaId.matches(item.mediaID)?.let { queueManager.load(listOf(it), 0, false) }
        scope.launch { releaseCurrentItem(true, item) }
    }

    suspend fun startPlayback(item: BaseMediaObject) {
        resetPlayer()
        stateSink.reset()
        currentPlayable = item
        crashReporter.setPlayableKeys(item)
        playbackEvents.onPlayableStart(item, playTag)
        timeStatistics.isLive = item is Radio
        reachability.setListener(object : ReachabilityListener {})
        if (!hasAudioFocus) setHasAudioFocus(audioFocus.requestFocus(focusListener))
        @Suppress("UNCHECKED_CAST")
        streamResolver.onStreams(item.items as List<TrackQueue>)
        handleCurrentItem()
    }

    /** Resolves the next stream of the current item and loads it, or ends in the error state. */
    suspend fun loadStream() {
        val item = currentPlayable ?: return
        when (val result = withContext(Dispatchers.IO) { streamResolver.resolve(streamListener) }) {
            is StreamResolver.StreamResult.Success -> {
                val url = withContext(Dispatchers.IO) { urlResolver.resolve(result.selectedStream) }
                currentStream = url
                collectPlaybackState(true, isLive)
                mediaPlayer.load(MediaPlayer2.MediaInfo2(url, item.title, item.getSubTitle(null), item.imageURL))
            }

            StreamResolver.StreamResult.Error -> onStreamsExhausted(item)
        }
    }

    /** An episode of the queue: its stream is loaded from the given position (null: start). */
    suspend fun playFromMapping(mediaId: MediaId, startPositionMs: Long?, extras: Bundle?) {
        if (MediaId.matches(currentPlayable?.mediaID) != mediaId) return
        loadStream()
        startPositionMs?.let(mediaPlayer::seekTo)
    }

    fun play() {
        val item = currentPlayable ?: return
        if (!hasAudioFocus) setHasAudioFocus(audioFocus.requestFocus(focusListener))
        if (currentStream == null) {
            scope.launch { startPlayback(item) }
        } else {
            acceptMetadata.set(true)
            mediaPlayer.play()
        }
    }

    fun pause() {
        mediaPlayer.pause()
    }

    suspend fun stopPlayback() {
        val item = currentPlayable
        resetPlayer()
        audioFocus.abandonFocus()
        setHasAudioFocus(false)
        stateSink.publish(
            PlaybackState.STOPPED, 0L, queueManager.currentIndex(), queueManager.size(), item, isLive, 0L,
            null, ErrorReason.NONE, false,
        )
    }

    fun stop() {
        scope.launch { stopPlayback() }
    }

    /**
     * Republishes the current state; without [keepTrack] the song shown so far is dropped.
     */
    fun updateSessionState(keepTrack: Boolean) {
        if (!keepTrack) {
            stateSink.track = null
            songArtworkUrl = null
        }
        stateSink.publish(
            stateSink.lastState, mediaPlayer.getCurrentPosition(), queueManager.currentIndex(), queueManager.size(),
            currentPlayable, isLive, mediaPlayer.getDuration(), null, stateSink.lastError, timeStatistics.isSeekable(),
        )
    }

    fun unsubscribeMetadata() {
        metadataJob?.cancel()
        metadataJob = null
    }

    private fun subscribeMetadata(item: BaseMediaObject) {
        val url = currentStream ?: return
        unsubscribeMetadata()
        metadataJob = scope.launch {
            metadataSource(mediaPlayer, item, url).collect { result ->
                if (acceptMetadata.get() && currentPlayable == item) {
                    stateSink.track = SessionMappingKt.toSessionMetadata(result)
                    songArtworkUrl = result.artworkUrl.ifEmpty { null }
                    updateSessionState(true)
                }
            }
        }
    }

    private suspend fun onStreamsExhausted(item: BaseMediaObject) {
        currentStream = null
        if (!reachability.isReachable()) {
            publishNetworkError(item, isLive)
        } else {
            stateSink.publish(
                PlaybackState.ERROR, 0L, queueManager.currentIndex(), queueManager.size(), item, isLive, 0L,
                null, ErrorReason.STREAM_UNAVAILABLE, false,
            )
        }
        unavailablePlayer.playFallbackSound { Unit }
    }

    private fun resetPlayer() {
        unsubscribeMetadata()
        unavailablePlayer.stop()
        if (currentPlayable != null) {
            playbackEvents.onPlayableEnd()
            timeStatistics.stop()
        }
        mediaPlayer.stop()
        currentStream = null
        currentQueue = null
    }

    fun release() {
        unsubscribeMetadata()
        timeStatistics.stop()
        mediaPlayer.release()
        unavailablePlayer.release()
        audioFocus.abandonFocus()
        scope.cancel()
        stateSink.stop()
    }

    companion object {
        const val STATISTICS_KEY = "tordato.STATISTICS"
    }
}
