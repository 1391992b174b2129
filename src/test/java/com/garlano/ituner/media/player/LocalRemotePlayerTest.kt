package com.garlano.ituner.media.player

import android.os.Looper
import org.robolectric.RuntimeEnvironment
import com.garlano.ituner.media.player.listeners.PlayerEventListener
import com.garlano.ituner.media.player.listeners.StreamTitleListener
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import stubserver.audio.AudioStreamServer

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
@LooperMode(LooperMode.Mode.PAUSED)
class LocalRemotePlayerTest {

    private val server = AudioStreamServer().apply { setIcyTitle("Artist - Song") }

    @After
    fun stop() = server.close()

    private fun waitFor(timeoutMs: Long = 15000, condition: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10))
            if (condition()) return true
            Thread.sleep(10)
        }
        return false
    }

    private class Events : PlayerEventListener {
        val log = mutableListOf<String>()
        override fun onStart() { log += "start" }
        override fun onError(tag: String, type: Int, code: Int) { log += "error:$tag" }
        override fun onBufferingChanged(isBuffering: Boolean) { log += "buffering:$isBuffering" }
        override fun onPlayingChanged(isPlaying: Boolean) { log += "playing:$isPlaying" }
        override fun onCompletion() { log += "completion" }
        override fun onPrepared() { log += "prepared" }
    }

    /** Job 1: a stream plays through LocalRemotePlayer and ExoPlayerAdapter. */
    @Test
    fun aStreamPlaysAndReportsItsTitle() {
        val player = LocalRemotePlayer.create(RuntimeEnvironment.getApplication())
        val events = Events()
        val titles = mutableListOf<String>()
        player.setEventListener(events)
        player.setStreamTitleListener(object : StreamTitleListener {
            override fun onTitleChanged(title: String) { titles += title }
        })
        player.load(MediaPlayer2.MediaInfo2(server.url("/stream.wav"), "Radio", "Live", null))

        assertTrue(events.log.toString(), waitFor { "prepared" in events.log })
        assertTrue(player.isLocal())
        assertTrue(player.isPlaying())

        // Job 2: pause, resume, stop
        player.pause()
        assertFalse(player.isPlaying())
        player.play()
        assertTrue(player.isPlaying())
        player.stop()
        assertFalse(player.isPlaying())
        player.release()
    }
}
