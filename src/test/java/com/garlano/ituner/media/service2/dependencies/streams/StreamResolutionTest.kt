package com.garlano.ituner.media.service2.dependencies.streams

import com.garlano.ituner.media.service2.dependencies.streams.parser.ParseResult
import com.garlano.ituner.media.service2.dependencies.streams.parser.PlaylistParser
import com.garlano.ituner.media.service2.dependencies.streams.parser.StreamParser
import com.garlano.mytuner.dataprovider.db.objects.EpisodeUrl
import com.garlano.mytuner.dataprovider.db.objects.TrackQueue
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubserver.audio.AudioStreamServer

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class StreamResolutionTest {

    private val server = AudioStreamServer()
    private val stream = server.url("/stream.wav")

    @After
    fun stop() = server.close()

    private fun queue(vararg urls: String) = TrackQueue(1L, EpisodeUrl(urls.first())).apply {
        urls.drop(1).forEach { pending.add(EpisodeUrl(it)) }
    }

    /** Job 1: a station's stream URLs are collected, its playlists expanded and the stream selected. */
    @Test
    fun aStationsPlaylistResolvesToItsStream() {
        val events = mutableListOf<String>()
        val listener = object : StreamResolver.StreamListener {
            override fun onStreamChanged(queue: TrackQueue) { events += "changed" }
            override fun onStreamReady(queue: TrackQueue) { events += "ready" }
            override fun onLoadStarted() { events += "started" }
        }
        val station = queue(server.url("/nested.m3u"), server.url("/missing.mp3"))
        val selector = DefaultStreamSelector(StreamParser)
        selector.onStreams(listOf(station))

        // nested.m3u holds list.pls, which goes to the back of the station's URLs: the next URL,
        // not a playlist, is played as it is first
        val first = selector.resolve(listener) as StreamResolver.StreamResult.Success
        assertEquals(server.url("/missing.mp3"), first.selectedStream)
        assertEquals(station, first.owner)
        // then list.pls is parsed and gives the stream
        val second = selector.resolve(listener) as StreamResolver.StreamResult.Success
        assertEquals(stream, second.selectedStream)
        // nothing left: the station is done and the selector reports the error
        assertEquals(StreamResolver.StreamResult.Error, selector.resolve(listener))
        assertEquals(listOf("started", "changed", "ready"), events)
    }

    @Test
    fun eachPlaylistFormatGivesItsDirectStream() {
        for (path in listOf("/list.m3u", "/list.pls", "/list.xspf")) {
            assertEquals(path, ParseResult.Success(listOf(stream), emptyList()), StreamParser.parse(server.url(path)))
        }
        // a playlist entry that is itself a playlist is queued for parsing, not played
        assertEquals(ParseResult.Success(emptyList(), listOf(server.url("/list.pls"))), StreamParser.parse(server.url("/nested.m3u")))
        assertEquals(ParseResult.Skipped(stream), StreamParser.parse(stream))
    }

    @Test
    fun playlistRedirectsAreFollowedUpToFive() {
        val five = PlaylistParser.INSTANCE.parse(server.url("/redirect/5/list.m3u"))
        assertEquals(stream, five.items.single().attribute("uri"))
        // a sixth redirect is not followed: the URL reached after five becomes the only track
        val six = PlaylistParser.INSTANCE.parse(server.url("/redirect/6/list.m3u"))
        assertEquals(server.url("/redirect/1/list.m3u"), six.items.single().attribute("uri"))
        assertEquals("1", six.items.single().attribute("playable"))
    }

    @Test
    fun unreadablePlaylistsAndIgnoredEntries() {
        // a playlist that can't be fetched is tried as a stream itself
        val missing = server.url("/gone.pls")
        assertEquals(ParseResult.Success(listOf(missing), emptyList()), StreamParser.parse(missing))
        // entries with an ignored scheme only: nothing to play
        val onlyFiles = StreamParser.parsePlaylist("http://h/x.m3u",
            PlaylistParser.INSTANCE.let { com.garlano.player.utils.PlaylistLoader.parsePlaylist("http://h/x.m3u", "file:///sdcard/a.mp3\n".byteInputStream()) })
        assertEquals(ParseResult.Error("http://h/x.m3u"), onlyFiles)
        assertEquals(ParseResult.Error("http://h/y.pls"), StreamParser.parsePlaylist("http://h/y.pls", null))
        // MMS streams are tried over http
        assertEquals(listOf("http://host/live"), StreamParser.expandMmsUri("MMS://host/live"))
        assertTrue(StreamParser.expandMmsUri("http://host/mms://x") == listOf("http://host/mms://x"))
    }
}
