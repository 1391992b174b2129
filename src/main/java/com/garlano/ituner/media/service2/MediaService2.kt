package com.garlano.ituner.media.service2

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.ResultReceiver
import android.provider.Settings
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.RatingCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.core.app.NotificationCompat
import androidx.media.MediaBrowserServiceCompat
import androidx.media.session.MediaButtonReceiver
import com.garlano.ituner.analytics2.AnalyticsFactory
import com.garlano.ituner.application.GeolocationCache
import com.garlano.ituner.media.player.LocalRemotePlayer
import com.garlano.ituner.media.service2.dependencies.audiofocus.AudioFocusManager
import com.garlano.ituner.media.service2.dependencies.crashreporter.FirebaseCrashReporter
import com.garlano.ituner.media.service2.dependencies.metadata.MetadataRepository
import com.garlano.ituner.media.service2.dependencies.quality.QualityEventReporter
import com.garlano.ituner.media.service2.dependencies.quality.StreamQualityTracker
import com.garlano.ituner.media.service2.dependencies.radiobroadcasters.StreamUrlResolver
import com.garlano.ituner.media.service2.dependencies.reachability.ReachabilityMonitor2
import com.garlano.ituner.media.service2.dependencies.streams.DefaultStreamSelector
import com.garlano.ituner.media.service2.dependencies.streams.parser.StreamParser
import com.garlano.ituner.media.service2.dependencies.timestatistics.ListeningTimeTracker
import com.garlano.ituner.media.service2.dependencies.timestatistics.PlaybackTimeStatistics
import com.garlano.ituner.media.service2.dependencies.unavailable.UnavailableSoundPlayer
import com.garlano.ituner.media.service2.dependencies.volume.VolumeObserver
import com.garlano.ituner.media.service2.mediabrowser.MediaItemProvider
import com.garlano.ituner.media.service2.queue.PlaybackQueue
import com.garlano.ituner.media.service2.session.MediaMetadataMapper
import com.garlano.ituner.media.service2.session.TrackInfo
import com.garlano.ituner.media.service2.state.ErrorReason
import com.garlano.ituner.media.service2.state.PlaybackState
import com.garlano.ituner.repositories.MediaItemMapper
import com.garlano.ituner.repositories.PodcastRepository
import com.garlano.ituner.repositories.RepositoryFacade
import com.garlano.ituner.repositories.StationRepository
import com.garlano.ituner.repositories.UserDataRepository
import com.garlano.ituner.repositories.search.SearchRepository
import com.garlano.ituner.usagetracker.UsageTracker
import com.garlano.ituner.BaseApplication
import com.garlano.ituner.usecases.location.LocationUseCase
import com.garlano.ituner.usecases.playables.LastPlayedResolver
import com.garlano.ituner.usecases.usercontent.UserContentActions
import com.garlano.mytuner.dataprovider.db.objects.BaseMediaObject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * The app's playback service: a media browser service whose session plays stations and podcast
 * episodes through a [PlaybackPresenter]. Clients bind with MediaBrowserConnection and use the
 * session's transport controls (playFromMediaId, play, pause, stop, setRating) and the
 * "COMMAND_PLAY_ALARM" command; media clients browse it from "__ROOT__".
 */
class MediaService2 : MediaBrowserServiceCompat() {

    private lateinit var session: MediaSessionCompat
    lateinit var presenter: PlaybackPresenter
        private set
    private lateinit var itemProvider: MediaItemProvider
    private lateinit var userContentActions: UserContentActions
    private var volumeObserver: VolumeObserver? = null
    private val ioScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private var foreground = false

    override fun onCreate() {
        super.onCreate()
        session = MediaSessionCompat(this, TAG).apply {
            setCallback(SessionCallback())
            setRatingType(RatingCompat.RATING_HEART)
            isActive = true
        }
        sessionToken = session.sessionToken

        val app = application
        val analytics = AnalyticsFactory.createAnalytics(this)
        val usage: UsageTracker = BaseApplication.get.usageTracker
        val userData = UserDataRepository()
        userContentActions = UserContentActions(userData, PodcastRepository.instance, analytics)
        val player = LocalRemotePlayer.create(this)
        presenter = PlaybackPresenter(
            mediaPlayer = player,
            stateSink = PlaybackStateSink(SessionListener()),
            audioFocus = AudioFocusManager(this),
            streamResolver = DefaultStreamSelector(StreamParser),
            urlResolver = StreamUrlResolver(app),
            playbackEvents = QualityEventReporter(),
            qualityTracker = StreamQualityTracker(),
            timeStatistics = PlaybackTimeStatistics(ListeningTimeTracker(usage, analytics)),
            unavailablePlayer = UnavailableSoundPlayer(this),
            reachability = ReachabilityMonitor2(this),
            queueManager = PlaybackQueue(),
            userContent = { item -> userData.saveItem(item) },
            usageTracker = { item ->
                usage.setCurrentEntity(item)
                analytics.logStationPlayed(item.objectId)
            },
            crashReporter = FirebaseCrashReporter.INSTANCE,
            resolvePlayable = { id -> MediaItemMapper().toPodcastOrStation(id) },
            metadataSource = { mediaPlayer, item, streamUrl ->
                MetadataRepository.metadataFlow(
                    mediaPlayer, item.objectId, item.title, streamUrl, GeolocationCache.clientId.orEmpty(),
                )
            },
        )
        itemProvider = MediaItemProvider(
            this,
            RepositoryFacade(StationRepository(LocationUseCase), userData),
            SearchRepository.INSTANCE,
            LocationUseCase.INSTANCE2,
        ) { notifyChildrenChanged(MediaItemProvider.UAMP_BROWSABLE_ROOT) }
        volumeObserver = VolumeObserver(Handler(Looper.getMainLooper()), app) { volume, _ ->
            // the stream's own volume follows the system's music volume back up after a duck
            if (volume > 0f) player.setVolume(1.0f)
        }.also { contentResolver.registerContentObserver(Settings.System.CONTENT_URI, true, it) }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // media buttons (the sleep timer's stop among them) reach the session's callback
        MediaButtonReceiver.handleIntent(session, intent)
        return super.onStartCommand(intent, flags, startId)
    }

    override fun onDestroy() {
        volumeObserver?.let(contentResolver::unregisterContentObserver)
        presenter.release()
        session.release()
        ioScope.cancel()
        super.onDestroy()
    }

    override fun onGetRoot(clientPackageName: String, clientUid: Int, rootHints: Bundle?): BrowserRoot =
        BrowserRoot(MediaItemProvider.UAMP_BROWSABLE_ROOT, null)

    override fun onLoadChildren(parentId: String, result: Result<MutableList<MediaBrowserCompat.MediaItem>>) {
        result.detach()
        ioScope.launch {
            val items = withContext(Dispatchers.IO) { runCatching { itemProvider.getChildren(parentId) }.getOrNull() }
            result.sendResult(items?.toMutableList())
        }
    }

    override fun onSearch(query: String, extras: Bundle?, result: Result<MutableList<MediaBrowserCompat.MediaItem>>) {
        result.detach()
        ioScope.launch {
            val items = withContext(Dispatchers.IO) { itemProvider.searchItems(query) }
            result.sendResult(items?.toMutableList())
        }
    }

    private inner class SessionCallback : MediaSessionCompat.Callback() {
        override fun onPlayFromMediaId(mediaId: String?, extras: Bundle?) {
            presenter.playFromMediaId(mediaId, extras)
        }

        override fun onPlay() = presenter.play()

        override fun onPause() = presenter.pause()

        override fun onStop() = presenter.stop()

        override fun onSetRating(rating: RatingCompat?) {
            val item = presenter.currentPlayable ?: return
            if (rating == null || rating.ratingStyle != RatingCompat.RATING_HEART) return
            ioScope.launch(Dispatchers.IO) { userContentActions.setFavorite(item, rating.hasHeart()) }
        }

        override fun onCommand(command: String?, extras: Bundle?, cb: ResultReceiver?) {
            when (command) {
                COMMAND_PLAY_ALARM -> ioScope.launch {
                    val station = withContext(Dispatchers.IO) { LastPlayedResolver.INSTANCE.currentPlayable() }
                    if (station != null) presenter.playItem(station, "ALARM") else Timber.w("alarm: no station to play")
                }
            }
        }
    }

    /** Turns the presenter's state into the session's playback state and metadata. */
    private inner class SessionListener : PlaybackSessionListener {
        override fun onPlaybackStateChanged(
            playbackState: PlaybackState, firstTime: Long, firstFlag: Boolean, secondFlag: Boolean,
            baseMediaObject: BaseMediaObject?, thirdFlag: Boolean, secondTime: Long, sessionMetadata: TrackInfo?,
            errorReason: ErrorReason, fourthFlag: Boolean,
        ) {
            var actions = PlaybackStateCompat.ACTION_PLAY_FROM_MEDIA_ID or PlaybackStateCompat.ACTION_PLAY_PAUSE or
                PlaybackStateCompat.ACTION_PLAY or PlaybackStateCompat.ACTION_PAUSE or PlaybackStateCompat.ACTION_STOP or
                PlaybackStateCompat.ACTION_SET_RATING
            if (fourthFlag) actions = actions or PlaybackStateCompat.ACTION_SEEK_TO
            if (firstFlag) actions = actions or PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS
            if (secondFlag) actions = actions or PlaybackStateCompat.ACTION_SKIP_TO_NEXT
            val builder = PlaybackStateCompat.Builder()
                .setActions(actions)
                .setState(toCompatState(playbackState), firstTime, if (playbackState == PlaybackState.PLAYING) 1f else 0f)
            if (playbackState == PlaybackState.ERROR) {
                builder.setErrorMessage(PlaybackStateCompat.ERROR_CODE_APP_ERROR, errorReason.name)
            }
            session.setPlaybackState(builder.build())
            if (baseMediaObject != null) {
                session.setMetadata(MediaMetadataMapper.toMetadata(baseMediaObject, sessionMetadata, presenter.songArtworkUrl, secondTime))
            }
            updateForeground(playbackState, baseMediaObject, sessionMetadata)
        }

        override fun onPlaybackReleased() {
            stopForeground(true)
            foreground = false
        }
    }

    private fun updateForeground(state: PlaybackState, item: BaseMediaObject?, track: TrackInfo?) {
        val playing = state == PlaybackState.PLAYING || state == PlaybackState.CONNECTING
        if (playing && item != null) {
            val manager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            if (manager.getNotificationChannel(CHANNEL) == null) {
                manager.createNotificationChannel(NotificationChannel(CHANNEL, "Playback", NotificationManager.IMPORTANCE_LOW))
            }
            val notification = NotificationCompat.Builder(this, CHANNEL)
                .setContentTitle(item.title)
                .setContentText(track?.displayText()?.ifEmpty { null } ?: item.getSubTitle(null))
                .setSmallIcon(android.R.drawable.ic_media_play)
                .setContentIntent(session.controller.sessionActivity)
                .setDeleteIntent(MediaButtonReceiver.buildMediaButtonPendingIntent(this, PlaybackStateCompat.ACTION_STOP))
                .setStyle(androidx.media.app.NotificationCompat.MediaStyle().setMediaSession(session.sessionToken))
                .setOngoing(true)
                .build()
            startForeground(NOTIFICATION_ID, notification)
            foreground = true
        } else if (foreground) {
            stopForeground(false)
            foreground = false
        }
    }

    private fun toCompatState(state: PlaybackState): Int = when (state) {
        PlaybackState.IDLE -> PlaybackStateCompat.STATE_NONE
        PlaybackState.CONNECTING -> PlaybackStateCompat.STATE_BUFFERING
        PlaybackState.PLAYING -> PlaybackStateCompat.STATE_PLAYING
        PlaybackState.PAUSED -> PlaybackStateCompat.STATE_PAUSED
        PlaybackState.STOPPED -> PlaybackStateCompat.STATE_STOPPED
        PlaybackState.ERROR -> PlaybackStateCompat.STATE_ERROR
    }

    companion object {
        private const val TAG = "MediaService2"
        private const val CHANNEL = "PLAYBACK_CHANNEL"
        private const val NOTIFICATION_ID = 4
        const val COMMAND_PLAY_ALARM = "COMMAND_PLAY_ALARM"
    }
}
