package com.garlano.mytuner.dataprovider

import android.app.Application
import com.garlano.mytuner.dataprovider.api.APIResponse
import com.garlano.mytuner.dataprovider.api.ApiClient
import com.garlano.mytuner.dataprovider.db.objects.PodcastEpisode
import com.garlano.mytuner.dataprovider.db.objects.Radio
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.IOException
import java.util.concurrent.ExecutionException
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ApiContentTest {
    @get:Rule
    val rig = StubServerRule()

    @Test
    fun homeTabsOfTheCountry() {
        val home = ApiClient.getHomeTabs("countryradios", "pe", "es", "device-1", "auto").get(10, TimeUnit.SECONDS)

        assertEquals(listOf("TOP_PE", "RADIO_LIST_1", "RADIO_LIST_2", "PODCASTS"), home.tabs.map { it.key })
        assertEquals(listOf(1L, 2L, 3L), home.tabs[0].tabItems.map { it.radioId })
        assertEquals(listOf("Historias del Peru", "Noticias al Dia"), home.tabs[3].tabItems.map { it.podcast!!.name })
        // Without a device the server refuses, and the future fails.
        val refused = ApiClient.getHomeTabs("countryradios", "pe", "es", "", "auto")
        val error = runCatching { refused.get(10, TimeUnit.SECONDS) }.exceptionOrNull()!!
        assertTrue(error is ExecutionException)
    }

    @Test
    fun searchFindsStationsAndPodcastsAndTakesFeedbackOnItsOwnResults() {
        rig.sync()
        val response = ApiClient.search("lima", "countryradios", "pe", "es_PE", null)!!
        assertEquals(listOf(1L, 2L), response.radios.map { it.id })
        assertEquals(listOf(101L, 102L), response.podcasts.map { it.id })
        // Only stations, from the local database, in the hits' order.
        val list = ApiClient.searchList(rig.database, "lima", "countryradios", "pe", "es_PE", "radio")
        assertEquals(listOf(1L, 2L), list.map { (it as Radio).id })

        val uuid = response.query!!
        assertTrue(ApiClient.logSearch("countryradios", uuid, 2, ApiClient.MediaType2.RADIO, 2L))
        assertEquals(1, rig.server.feedback().size)
        // Another position, another kind or an unknown search is not taken.
        assertFalse(ApiClient.logSearch("countryradios", uuid, 1, ApiClient.MediaType2.RADIO, 2L))
        assertFalse(ApiClient.logSearch("countryradios", uuid, 3, ApiClient.MediaType2.RADIO, 101L))
        assertFalse(ApiClient.logSearch("countryradios", "no-such-search", 1, ApiClient.MediaType2.RADIO, 1L))
        assertEquals(1, rig.server.feedback().size)
    }

    @Test
    fun podcastInfoTopsAndEpisodes() {
        val info = ApiClient.getPodcastInfo(101L)!!
        assertEquals("Historias del Peru", info.name)
        assertEquals("Stories from Peru's history.", info.description)
        assertNull(ApiClient.getPodcastInfo(999L))

        assertEquals(listOf(101L, 102L), ApiClient.searchPodcasts("Peru")!!.map { it.id })
        assertEquals(listOf(201L), ApiClient.searchPodcasts("rock")!!.map { it.id })

        val episodes = ApiClient.getPodcastEpisodes(101L)!!
        assertEquals(listOf(1003L, 1002L, 1001L), episodes.map { it.id })
        // As the podcast repository wraps them: the media URL plays, the artwork is resized.
        val episode = PodcastEpisode(episodes[0], 101L, info.artworkUrl)
        assertEquals(rig.server.baseUrl() + "podcasts/101/1003.mp3", episode.getItems().single().pollNext()!!.url)
        assertEquals(rig.server.baseUrl() + "images/podcasts/101/400x400bb.jpg", episode.getImageURL())
        assertNull(ApiClient.getPodcastEpisodes(999L))
    }

    @Test
    fun onlyErrorsThatAreNotNetworkFailuresAreWorthRecording() {
        assertFalse(ApiClient.shouldRecord(IOException("offline")))
        assertFalse(ApiClient.shouldRecord(ExecutionException(java.net.SocketTimeoutException())))
        assertFalse(ApiClient.shouldRecord(java.util.concurrent.TimeoutException()))
        assertTrue(ApiClient.shouldRecord(ExecutionException(IllegalStateException("bad answer"))))
    }
}
