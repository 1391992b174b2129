package com.obrazo.sdk.workers

import android.app.Application
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import com.obrazo.sdk.networking.beans.response.Settings
import com.obrazo.sdk.utils.SettingsManager
import com.obrazo.sdk.utils.TrackingHelper
import com.obrazo.sdk.youtube.utils.VideoMetricSaver
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, sdk = [35])
class CollectShortVideoMetricsWorkerTest {
    private val context: Application = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        VideoMetricSaver.takeSavedMetrics()
        VideoMetricSaver.takeSavedLoadScores()
        TrackingHelper.getInstance().setMeasuringAllowed(true)
        SettingsManager.getInstance().settings = Settings().apply { connectionTestVideoScore = 10.0 }
    }

    @After
    fun tearDown() {
        SettingsManager.getInstance().settings = null
    }

    private fun worker(timeout: Int) = CollectShortVideoMetricsWorker().apply {
        fileUrl = "http://127.0.0.1/short/video"
        timeoutSeconds = timeout
        stallFactor = 3
        isForeground = true
    }

    /** Runs collectMetrics on its own thread while the main looper serves the player's posts. */
    private fun runWorker(worker: CollectShortVideoMetricsWorker, onMain: (CollectShortVideoMetricsWorker) -> Unit = {}): Boolean {
        val thread = Thread { worker.collectMetrics(context) }
        thread.start()
        var actedOnPlayer = false
        val end = System.currentTimeMillis() + 15_000
        while (thread.isAlive && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (!actedOnPlayer && worker.player != null && worker.player.getListeners().isNotEmpty()) {
                actedOnPlayer = true
                onMain(worker)
                shadowOf(Looper.getMainLooper()).idle()
            }
            Thread.sleep(10)
        }
        shadowOf(Looper.getMainLooper()).idle()
        worker.releaseAndStop(true)
        return !thread.isAlive
    }

    @Test
    fun playedVideoIsMeasuredAndSavedWithItsLoadScore() {
        val finished = runWorker(worker(10)) { w ->
            val bridge = w.player.bridge
            bridge.notifyReady()
            bridge.notifyStateChange("buffering")
            Thread.sleep(30)
            bridge.notifyStateChange("playing")
            bridge.notifyCurrentSecond(1.5)
            Thread.sleep(30)
            bridge.notifyStateChange("ended")
        }
        assertTrue(finished)
        val metric = VideoMetricSaver.takeSavedMetrics().single()
        assertFalse(metric.isVideoFailsToStart)
        assertFalse(metric.inStreamFailure)
        assertTrue(metric.videoTimeToStart > 0)
        assertTrue(metric.videoInitialBufferingTime > 0)
        assertTrue(metric.videoQualityTimeDefault > 0)
        assertEquals(1500, metric.videoLength)
        assertEquals("127.0.0.1", metric.serverIp)
        assertTrue(metric.timestamp > 0)
        val score = VideoMetricSaver.takeSavedLoadScores().single()
        // 10 minus a load of a few hundredths of a second, no rebuffers
        assertTrue(score.score > 9.0 && score.score < 10.0)
    }

    @Test
    fun pageThatNeverGetsReadyIsSavedAsFailedStartWithScoreZero() {
        val finished = runWorker(worker(1))
        assertTrue(finished)
        val metric = VideoMetricSaver.takeSavedMetrics().single()
        assertTrue(metric.isVideoFailsToStart)
        assertEquals(0L, metric.videoTimeToStart)
        assertEquals(0.0, VideoMetricSaver.takeSavedLoadScores().single().score, 0.0)
    }

    @Test
    fun errorAfterPlaybackStartedIsAnInStreamFailure() {
        val finished = runWorker(worker(10)) { w ->
            val bridge = w.player.bridge
            bridge.notifyReady()
            bridge.notifyStateChange("playing")
            bridge.notifyError("decoder gone")
        }
        assertTrue(finished)
        val metric = VideoMetricSaver.takeSavedMetrics().single()
        assertTrue(metric.inStreamFailure)
        assertFalse(metric.isVideoFailsToStart)
    }

    @Test
    fun measuringNotAllowedSavesOnlyTheStateAndReturns() {
        TrackingHelper.getInstance().setMeasuringAllowed(false)
        val finished = runWorker(worker(10))
        assertTrue(finished)
        val metric = VideoMetricSaver.takeSavedMetrics().single()
        assertEquals(500, metric.stateDuringMeasurement)
        assertTrue(VideoMetricSaver.takeSavedLoadScores().isEmpty())
    }

    @Test
    fun loadScoreIsHalvedWhenStuckTimeExceedsTheThreshold() {
        val w = worker(10)
        w.settings = Settings().apply { connectionTestVideoScore = 10.0; videoBufferingThreshold = 1000L }
        w.metric.videoTimeToStart(2500)
        w.metric.videoStalledTime(800)
        w.metric.videoRebufferingTime(300)
        w.recordLoadScore(w.metric)
        assertEquals(3.75, w.loadScore.score, 1e-9)
        w.settings = Settings().apply { connectionTestVideoScore = 10.0 }
        w.metric.videoRebufferingCount(2)
        w.metric.videoStalledCount(1)
        w.recordLoadScore(w.metric)
        assertEquals(1.875, w.loadScore.score, 1e-9)
        w.releaseAndStop(true)
    }
}
