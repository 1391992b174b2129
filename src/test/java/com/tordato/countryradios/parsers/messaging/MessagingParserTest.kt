package com.tordato.countryradios.parsers.messaging

import android.os.Bundle
import com.tordato.countryradios.parsers.model.Destination
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MessagingParserTest {

    private fun bundle(vararg pairs: Pair<String, String>) =
        Bundle().apply { pairs.forEach { (key, value) -> putString(key, value) } }

    @Test
    fun aPushWithARadioIdOpensThatRadio() {
        val destination = MessagingParser.fromBundle(bundle("radio" to "4021", "tab" to "podcasts"))

        assertEquals(Destination.PlayRadio(radioId = 4021L, addFavorite = false), destination)
    }

    @Test
    fun keysAreReadInOrderAndTabsMapToTheirScreens() {
        assertEquals(
            Destination.ShowPodcastEpisodes(podcastId = 77L, addFavorite = false),
            MessagingParser.fromBundle(bundle("podcasts" to "77", "tab" to "stations"))
        )
        assertEquals(Destination.MenuStationsOrLocals, MessagingParser.fromBundle(bundle("tab" to "stations")))
        assertEquals(Destination.OpenHomeTab("news"), MessagingParser.fromBundle(bundle("tab" to "nationals", "home_tab_key" to "news")))
        assertEquals(Destination.OpenHomeTab(null), MessagingParser.fromBundle(bundle("tab" to "home")))
        assertEquals(Destination.PresentBuyPro, MessagingParser.fromBundle(bundle("present" to "pro_version")))
        assertNull(MessagingParser.fromBundle(bundle("tab" to "unknown")))
    }

    @Test
    fun aNonNumericIdGivesNoDestination() {
        assertNull(MessagingParser.fromBundle(bundle("radio" to "abc", "tab" to "stations")))
    }
}
