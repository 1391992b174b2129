package com.garlano.mytuner.dataprovider

import android.app.Application
import com.garlano.mytuner.dataprovider.api.APIResponse
import com.garlano.mytuner.dataprovider.api.ApiClient
import com.garlano.mytuner.dataprovider.api.StatsExporter
import com.garlano.mytuner.dataprovider.db.objects.HistoryEntry
import com.garlano.mytuner.dataprovider.db.objects.LibraryItem
import com.garlano.mytuner.dataprovider.db.objects.PodcastEpisode
import com.garlano.mytuner.dataprovider.db.objects.Radio
import com.garlano.mytuner.dataprovider.db.objects.SearchEntry
import com.garlano.mytuner.dataprovider.db.objects.SongEvent
import com.garlano.mytuner.dataprovider.db.objects.VolumeHistory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.Date

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StatisticsTest {
    @get:Rule
    val rig = StubServerRule()

    @Before
    fun sync() = rig.sync()

    /** One of each: a station play, a song heard, a session of use, a podcast play, a volume change. */
    private fun record() {
        val db = rig.database
        val queue = Radio.findById(db, 1)!!.getItems().first()
        queue.ensureAddedDate()
        queue.ensureFinishedDate()
        LibraryItem.queries.saveEmptyTrack(queue, db, "art")
        SongEvent.queries.logEvent(db, 1L, 5001L, "Los Andes - Cielo de Lima", true, false, Date())
        val day = Date(1_700_000_000_000L)
        SearchEntry.queries.insertSynced(db, "2023-11-14T22:13:20+0000", day)
        SearchEntry.queries.insertUnsynced(db, "2023-11-14T22:43:20+0000", day)
        val episode = PodcastEpisode(APIResponse.APIPodcastEpisode().apply { id = 1001; mediaUrl = "u" }, 101L, null)
        episode.ensureCreatedDate()
        episode.ensureUpdatedDate()
        HistoryEntry.queries.recordListening(episode, db, 95_000L)
        VolumeHistory.insertVolume(db, Date(), 0.2f, 0.8f)
    }

    @Test
    fun recordedStatisticsAreSentOnceAndThenCleared() {
        record()
        val db = rig.database

        assertTrue(ApiClient.sendStatistics(db, "countryradios", "1.0", "device-1", ""))

        val upload = rig.server.statistics().single()
        assertEquals("device-1", upload.getString("device_token"))
        assertFalse(upload.has("user_token"))
        for (kind in listOf("plays", "songs", "app_usage", "podcasts", "volume_changes")) {
            assertEquals(kind, 1, upload.getJSONArray(kind).length())
        }
        val play = upload.getJSONArray("plays").getJSONObject(0)
        assertEquals(1L, play.getLong("radio_id"))
        assertEquals(1L, play.getLong("stream_id"))
        assertTrue(play.getBoolean("success"))
        assertEquals("art", play.getString("source"))
        assertEquals("Los Andes - Cielo de Lima", upload.getJSONArray("songs").getJSONObject(0).getString("metadata"))
        assertEquals(1001L, upload.getJSONArray("podcasts").getJSONObject(0).getLong("episode_id"))
        assertEquals(95L, upload.getJSONArray("podcasts").getJSONObject(0).getLong("time_played"))
        val usage = upload.getJSONArray("app_usage").getJSONObject(0)
        assertEquals("2023-11-14T22:13:20+0000", usage.getString("start_date"))
        assertEquals("2023-11-14T22:43:20+0000", usage.getString("end_date"))
        assertEquals(0.8, upload.getJSONArray("volume_changes").getJSONObject(0).getDouble("end_volume"), 1e-6)
        // Sent rows are gone; with nothing recorded nothing more is sent.
        assertNull(StatsExporter.radioPlaysToMaps(db))
        assertNull(StatsExporter.volumeToMaps(db))
        assertTrue(ApiClient.sendStatistics(db, "countryradios", "1.0", "device-1", ""))
        assertEquals(1, rig.server.statistics().size)
    }

    @Test
    fun aRefusedUploadKeepsTheRows() {
        record()
        val db = rig.database

        // The server refuses an upload without a device.
        assertFalse(ApiClient.sendStatistics(db, "countryradios", "1.0", "", ""))
        assertTrue(rig.server.statistics().isEmpty())
        assertEquals(1, StatsExporter.radioPlaysToMaps(db)!!.size)
        assertEquals(1, StatsExporter.podcastPlaysToMaps(db)!!.size)
    }

    @Test
    fun usageSessionsPairTheirStartAndEndAndDropAnEndAlone() {
        val db = rig.database
        SearchEntry.queries.insertUnsynced(db, "end only", Date(1_000_000_000_000L))
        SearchEntry.queries.insertSynced(db, "start", Date(1_100_000_000_000L))
        SearchEntry.queries.insertUnsynced(db, "0", Date(1_100_000_000_000L))

        val sessions = StatsExporter.zappingToMaps(db)!!
        assertEquals(listOf(mapOf("start_date" to "start", "end_date" to null)), sessions)
    }

    @Test
    fun aSongCountsAsZappedOnlyWhenLeftWithinFifteenSeconds() {
        val db = rig.database
        SongEvent.queries.logEvent(db, 1L, 5001L, "a", true, false, Date(System.currentTimeMillis() - 5_000L))
        SongEvent.queries.logEvent(db, 1L, 5003L, "b", true, true, Date(System.currentTimeMillis() - 20_000L))

        val songs = StatsExporter.radioSongsToMaps(db)!!.associateBy { it["song_id"] }
        assertEquals(true, songs[5001L]!!["was_zapping"])
        assertEquals(false, songs[5003L]!!["was_zapping"])
        assertEquals(true, songs[5003L]!!["increased_volume"])
    }
}
