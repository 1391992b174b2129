package com.garlano.ituner.media.service2

import android.content.Context
import android.media.AudioManager
import android.os.Looper
import androidx.core.os.bundleOf
import com.garlano.ituner.media.player.LocalRemotePlayer
import com.garlano.ituner.media.service2.dependencies.audiofocus.AudioFocusManager
import com.garlano.ituner.media.service2.dependencies.crashreporter.CrashReporter
import com.garlano.ituner.media.service2.dependencies.metadata.MetadataResult
import com.garlano.ituner.media.service2.dependencies.quality.PlaybackEventsListener
import com.garlano.ituner.media.service2.dependencies.quality.StreamQualityTracker
import com.garlano.ituner.media.service2.dependencies.radiobroadcasters.RadioBroadcasterResolver
import com.garlano.ituner.media.service2.dependencies.reachability.ReachabilityListener
import com.garlano.ituner.media.service2.dependencies.reachability.ReachabilityMonitor
import com.garlano.ituner.media.service2.dependencies.streams.DefaultStreamSelector
import com.garlano.ituner.media.service2.dependencies.streams.parser.StreamParser
import com.garlano.ituner.media.service2.dependencies.timestatistics.PlaybackTimeStatistics
import com.garlano.ituner.media.service2.dependencies.timestatistics.TimeTracker
import com.garlano.ituner.media.service2.dependencies.unavailable.UnavailablePlayer
import com.garlano.ituner.media.service2.queue.PlaybackQueue
import com.garlano.ituner.media.service2.session.TrackInfo
import com.garlano.ituner.media.service2.session.mapping.MediaId
import com.garlano.ituner.media.service2.state.ErrorReason
import com.garlano.ituner.media.service2.state.PlaybackState
import com.garlano.mytuner.dataprovider.StubServerRule
import com.garlano.mytuner.dataprovider.db.objects.BaseMediaObject
import com.garlano.mytuner.dataprovider.db.objects.Radio
import com.garlano.mytuner.dataprovider.db.objects.TrackQueue
import java.util.Date
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubserver.audio.AudioStreamServer

/**
 * The presenter as MediaService2 builds it, with the data layer's stations (synced from the data
 * stand-in server) whose stream is a playlist on the local audio server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PlaybackPresenterTest {

    @get:Rule
    val rig = StubServerRule()

    private val audio = AudioStreamServer()
    private val app = RuntimeEnvironment.getApplication()

    private val states = mutableListOf<Pair<PlaybackState, ErrorReason>>()
    private val published = mutableListOf<BaseMediaObject?>()
    private val tracks = mutableListOf<TrackInfo?>()
    private val events = mutableListOf<String>()
    private val added = mutableListOf<BaseMediaObject>()
    private val played = mutableListOf<BaseMediaObject>()
    private var reachable = true
    private val songs = MutableSharedFlow<MetadataResult>(replay = 1)
    private val quality = StreamQualityTracker()

    private lateinit var presenter: PlaybackPresenter

    @Before
    fun setUp() {
        // station 1 plays an m3u playlist of the audio server; station 3 has no stream
        rig.server.put("stream", JSONObject().put("id", 1).put("url", audio.url("/list.m3u")).put("created_at", 1000)
            .put("start_id", 1).put("radio", 1).put("params", JSONArray()))
        rig.server.delete("stream", 2)
        rig.sync()
        val sessionListener = object : PlaybackSessionListener {
            override fun onPlaybackStateChanged(
                playbackState: PlaybackState, firstTime: Long, firstFlag: Boolean, secondFlag: Boolean,
                baseMediaObject: BaseMediaObject?, thirdFlag: Boolean, secondTime: Long,
                sessionMetadata: TrackInfo?, errorReason: ErrorReason, fourthFlag: Boolean,
            ) {
                states += playbackState to errorReason
                published += baseMediaObject
                tracks += sessionMetadata
            }

            override fun onPlaybackReleased() {
                events += "released"
            }
        }
        val recorder = object : PlaybackEventsListener {
            override fun onParseError() { events += "parseError" }
            override fun onWrapperStart(queueWrapper: TrackQueue) { events += "wrapperStart:${queueWrapper.sequence}" }
            override fun onPlayableStart(playable: BaseMediaObject, tag: String?) { events += "playableStart:${playable.objectId}:$tag" }
            override fun onPlayableEnd() { events += "playableEnd" }
            override fun onWrapperMetadata() { events += "wrapperMetadata" }
            override fun onWrapperPrepared() { events += "wrapperPrepared" }
            override fun onPlayerError(tag: String, type: Int, code: Int) { events += "playerError" }
            override fun onWrapperError() { events += "wrapperError" }
        }
        val tracker = object : TimeTracker {
            override fun startTracking() { events += "trackStart" }
            override fun stop() { events += "trackStop" }
        }
        presenter = PlaybackPresenter(
            mediaPlayer = LocalRemotePlayer.create(app),
            stateSink = PlaybackStateSink(sessionListener),
            audioFocus = AudioFocusManager(app),
            streamResolver = DefaultStreamSelector(StreamParser),
            urlResolver = RadioBroadcasterResolver { it },
            playbackEvents = recorder,
            qualityTracker = quality,
            timeStatistics = PlaybackTimeStatistics(tracker),
            unavailablePlayer = object : UnavailablePlayer {
                override fun playFallbackSound(onComplete: (() -> Any?)?) { events += "unavailableSound" }
                override fun stop() {}
                override fun release() {}
            },
            reachability = object : ReachabilityMonitor {
                override fun setListener(listener: ReachabilityListener) {}
                override fun isReachable() = reachable
            },
            queueManager = PlaybackQueue(),
            userContent = { added += it },
            usageTracker = { played += it },
            crashReporter = object : CrashReporter {
                override fun recordException(throwable: Throwable) {}
                override fun setPlayableKeys(mediaObject: BaseMediaObject) {}
            },
            resolvePlayable = { id -> Radio.findById(rig.database, (id as MediaId.RadioId).radioId) },
            metadataSource = { _, _, _ -> songs as Flow<MetadataResult> },
        )
    }

    @After
    fun tearDown() {
        presenter.release()
        audio.close()
    }

    private fun waitFor(timeoutMs: Long = 15000, condition: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10))
            if (condition()) return true
            Thread.sleep(10)
        }
        return false
    }

    private fun waitAssert(message: () -> String, timeoutMs: Long = 15000, condition: () -> Boolean) {
        val ok = waitFor(timeoutMs, condition)
        assertTrue(message(), ok)
    }

    private val lastState get() = states.lastOrNull()?.first

    private fun playStation1() {
        presenter.playFromMediaId("Radio:1", bundleOf("tordato.STATISTICS" to "SEARCH"))
        waitAssert({ states.toString() }) { PlaybackState.PLAYING in states.map { it.first } && presenter.mediaPlayer.isPlaying() }
    }

    /** Job 1 and 7: a station plays by its media id; the play, its stream and listening time are recorded. */
    @Test
    fun aStationPlaysFromItsMediaId() {
        playStation1()
        assertTrue(states.toString(), PlaybackState.CONNECTING in states.map { it.first })
        assertEquals(1L, published.last()!!.objectId)
        assertTrue(presenter.mediaPlayer.isPlaying())
        assertEquals(listOf(1L), added.map { it.objectId })
        assertEquals(listOf(1L), played.map { it.objectId })
        assertTrue(events.toString(), events.containsAll(listOf("playableStart:1:SEARCH", "wrapperStart:1", "wrapperPrepared", "trackStart")))
        assertEquals(MediaId.RadioId(1), presenter.queueManager.currentMediaId())
    }

    /** Job 2: pause, resume and stop reach the session. */
    @Test
    fun pauseResumeAndStop() {
        playStation1()
        var from = states.size
        presenter.pause()
        waitAssert({ states.toString() }) { PlaybackState.PAUSED in states.drop(from).map { it.first } }
        assertFalse(presenter.mediaPlayer.isPlaying())
        assertTrue("trackStop" in events)
        presenter.play()
        // buffering (CONNECTING) may come first: the player is playing again
        waitAssert({ states.toString() }) { presenter.mediaPlayer.isPlaying() }
        from = states.size
        presenter.stop()
        waitAssert({ states.toString() }) { PlaybackState.STOPPED in states.drop(from).map { it.first } }
        assertFalse(presenter.mediaPlayer.isPlaying())
    }

    /** Job 2: a station without a reachable stream ends in the error state with its reason and the sound. */
    @Test
    fun aStationWithoutStreamsEndsInError() {
        reachable = false
        presenter.playFromMediaId("Radio:3", null)
        waitAssert({ states.toString() }) { lastState == PlaybackState.ERROR }
        assertEquals(ErrorReason.NETWORK_UNREACHABLE, states.last().second)
        assertTrue(events.toString(), "unavailableSound" in events && "wrapperError" !in events)

        reachable = true
        presenter.playFromMediaId("Radio:3", null)
        assertTrue(waitFor { states.count { it.first == PlaybackState.ERROR } == 2 })
        assertEquals(ErrorReason.STREAM_UNAVAILABLE, states.last().second)
        // an unknown id plays nothing
        presenter.playFromMediaId("Podcast:4", null)
        presenter.playFromMediaId("Radio:999", null)
        assertTrue(waitFor { lastState == PlaybackState.IDLE })
    }

    /** Job 3: the song now playing becomes the session's track, unless the focus is lost. */
    @Test
    fun theSongNowPlayingIsPublished() {
        playStation1()
        songs.tryEmit(MetadataResult("Artist", "Song", "", "", 0L, "http://art/1.jpg", "Radio Lima Pop", Date(), "TEST"))
        waitAssert({ tracks.toString() }) { tracks.lastOrNull() == TrackInfo("Artist", "Song", "", "") }
        assertEquals("http://art/1.jpg", presenter.songArtworkUrl)
    }

    /** Job 5: a transient focus loss pauses and a regain resumes; a duck lowers the volume only. */
    @Test
    fun audioFocusLossAndGain() {
        playStation1()
        val audioManager = app.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val request = shadowOf(audioManager).lastAudioFocusRequest
        val listener = request.listener

        listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT)
        assertTrue(waitFor { !presenter.mediaPlayer.isPlaying() })
        assertFalse(presenter.acceptMetadata.get())
        listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN)
        assertTrue(waitFor { presenter.mediaPlayer.isPlaying() })
        assertTrue(presenter.acceptMetadata.get())

        listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK)
        waitFor(500) { false }
        assertTrue(presenter.mediaPlayer.isPlaying())
        listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN)
        waitFor(500) { false }
        assertTrue(presenter.mediaPlayer.isPlaying())

        // a loss while nothing plays keeps nothing to restore
        presenter.pause()
        assertTrue(waitFor { !presenter.mediaPlayer.isPlaying() })
        listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS)
        listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN)
        waitFor(500) { false }
        assertFalse(presenter.mediaPlayer.isPlaying())
    }
}
