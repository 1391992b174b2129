package com.tordato.countryradios.parsers.applinks

import android.net.Uri
import com.tordato.countryradios.parsers.model.Destination
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AppLinkParserTest {

    private fun parse(link: String) = AppLinkParser.parseUri(Uri.parse(link))

    @Test
    fun aRadioDeepLinkOpensThatRadio() {
        assertEquals(
            Destination.PlayRadio(radioId = 12L, addFavorite = true),
            parse("countryradios://radio/12?add_favorite=1")
        )
        assertEquals(Destination.PlayRadio(radioId = 5L, addFavorite = false), AppLinkParser.parseUri(AppLinkParser.radioUri(5L)))
    }

    @Test
    fun websiteLinksAndTabLinksMapToTheirScreens() {
        assertEquals(
            Destination.ShowPodcastEpisodes(websiteSlug = "morning-show", addFavorite = false),
            parse("https://example.test/podcasts/morning-show?add_favorite=true")
        )
        assertEquals(
            Destination.PlayRadio(websiteSlug = "radio-uno", addFavorite = false),
            parse("https://example.test/radio-uno/anything")
        )
        assertEquals(Destination.OpenHomeTab("news"), parse("countryradios://tab/home/news"))
        assertEquals(Destination.MenuPodcasts, parse("countryradios://tab/podcasts"))
        assertNull(parse("ftp://example.test/radio/1"))
    }

    @Test
    fun aLinkThatCannotBeParsedGivesNoDestination() {
        assertNull(parse("countryradios://radio/abc"))
        assertNull(parse("countryradios://podcasts"))
        assertNull(parse("no-scheme"))
    }
}
