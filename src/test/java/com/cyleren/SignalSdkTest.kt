package com.cyleren

import android.app.Application
import org.robolectric.RuntimeEnvironment
import org.json.JSONException
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.net.ServerSocket
import java.nio.channels.DatagramChannel
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SignalSdkTest {

    private val app: Application get() = RuntimeEnvironment.getApplication()

    @Test
    fun facadeStartsOnlyAfterInitAndStops() {
        val key = "rVtzmBEq+l5buOmy8QycCC+8Ge35bXvjhzNmebZNAmf7KqxbhCIeSol3SGYRqKoQ=="
        assertFalse(com.cyleren.sdk.api.a.c(app))
        try {
            com.cyleren.sdk.api.a.e(app)
            throw AssertionError("started without init")
        } catch (expected: IllegalStateException) {
        }
        com.cyleren.sdk.api.a.b(app, key)
        com.cyleren.sdk.api.a.e(app)
        assertTrue(com.cyleren.sdk.api.a.c(app))
        com.cyleren.sdk.api.a.f(app)
        assertFalse(com.cyleren.sdk.api.a.c(app))
    }

    @Test
    fun httpRequesterGivesNullForInvalidAndNonHttpsUrlsAndUntags() {
        val tagged = mutableListOf<String>()
        val requester = HttpRequester(object : ThreadTagger(7) {
            override fun tag(thread: Thread) { tagged += "tag" }
            override fun untag(thread: Thread) { tagged += "untag" }
        })
        assertNull(requester.get("not a url", HashMap<String, String>()))
        assertTrue(tagged.isEmpty())

        // A plain-HTTP server answers, but the requester only speaks HTTPS: no body comes back.
        ServerSocket(0).use { server ->
            val serving = thread {
                try {
                    server.accept().use { s ->
                        s.getInputStream().read(ByteArray(1024))
                        s.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 2\r\n\r\nok".toByteArray())
                    }
                } catch (closed: java.io.IOException) {
                    // the requester never connects: the server is closed under accept()
                }
            }
            assertNull(requester.get("http://127.0.0.1:${server.localPort}/", hashMapOf("A" to "b")))
            server.close()
            serving.join(100)
        }
        assertEquals(listOf("tag", "untag"), tagged)
        requester.cancel()
        assertFalse(requester.cancelled.get())
    }

    private fun record(bssid: String?, channelWidth: Int?, location: ScanLocation?) = WifiRecord(
        3L, 9L, "wifi", "WIFI", "https://collector.example", 1_700_000_000_000L, "1.2", "45", 12, "14", 34,
        120L, "cohort-a", 4, 77, "hash", null, 1_699_999_000_000L, bssid, "Home", -61, 5180, "[WPA2]",
        channelWidth, null, null, location
    )

    @Test
    fun wifiRecordRoundTripsThroughJsonAndOmitsNulls() {
        val codec = WifiRecordJsonCodec()
        val location = ScanLocation(-12.05, -77.04, 15f, 1_700_000_000_500L)
        val json = codec.toJson(record("aa:bb:cc:dd:ee:ff", 80, location)) as JSONObject
        assertFalse(json.has("CONNECTION_ID"))
        assertFalse(json.has("wifi_standard"))
        assertTrue(json.get("wifi_scan_location") is String)

        val back = codec.fromJson(JSONObject(json.toString())) as WifiRecord
        assertEquals(9L, back.taskId)
        assertEquals("aa:bb:cc:dd:ee:ff", back.wifiBssid)
        assertEquals(-61, back.wifiRssi)
        assertEquals(80, back.wifiChannelWidth)
        assertNull(back.wifiStandard)
        assertNull(back.connectionId)
        assertEquals(1_699_999_000_000L, back.connectionStartTime)
        assertEquals(-77.04, back.wifiScanLocation.longitude, 1e-9)
    }

    @Test(expected = JSONException::class)
    fun wifiRecordWithoutBssidCannotBeRead() {
        val json = WifiRecordJsonCodec().toJson(record(null, null, null)) as JSONObject
        WifiRecordJsonCodec().fromJson(json)
    }

    private class Session(settings: DatagramSettings, channel: DatagramChannel?, test: DatagramTest) :
        DatagramSession(settings, channel, DatagramTest.SocketListener(test), null, null) {
        override fun canSend() = running.get()
    }

    @Test
    fun datagramSessionTimeoutFollowsBitrateAndCloseLogsTheSocket() {
        val test = DatagramTest(EventLog())
        // 100 packets of 1000 + 28 bytes at 1000 kbit/s take 822 ms: plus 20 % and 5 s
        val paced = Session(DatagramSettings(100, 1000, 28, 1000), null, test)
        assertEquals(5986L, paced.timeoutMs)
        assertEquals(5000L, Session(DatagramSettings(100, 1000, 28, 0), null, test).timeoutMs)

        val channel = DatagramChannel.open()
        test.channel = channel
        Session(DatagramSettings(1, 10, 28, 0), channel, test).close()
        assertFalse(channel.isOpen)
        assertEquals(listOf("SOCKET_CLOSED"), test.events.entries)
    }
}
