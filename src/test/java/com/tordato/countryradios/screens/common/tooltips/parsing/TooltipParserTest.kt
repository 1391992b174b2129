package com.tordato.countryradios.screens.common.tooltips.parsing

import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The TOOLTIPS remote config value read into tooltips, each with the screen it points at and the
 * preference key that keeps it from showing twice.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TooltipParserTest {

    @Test
    fun remoteConfigTooltipsBecomeTooltipsWithTheirScreensAndKeys() {
        val tooltips = TooltipParser.parseTooltips(
            """{"enabled": true, "tooltips": [
                {"enabled": true, "message": "Your favourites", "sessionNumber": 2, "screenType": "Favorites"},
                {"enabled": true, "message": "News here", "sessionNumber": 3, "screenType": "home?tab_key=news&tab_position=1"},
                {"enabled": true, "message": "Third tab", "sessionNumber": 4, "screenType": "home?tab_position=2"},
                {"enabled": true, "message": "Somewhere", "sessionNumber": 5, "screenType": "elsewhere"}
            ]}"""
        )
        assertEquals(4, tooltips.size)
        assertEquals(TooltipData(true, "Your favourites", 2, TooltipData.HighlightMenuFavorites), tooltips[0])
        assertEquals("pref_key_tooltip_favorites", tooltips[0].preferenceKey)
        // The tab key wins over the position.
        assertEquals(TooltipData.HighlightHomeTab.ofKey("news"), tooltips[1].screenType)
        assertEquals("pref_key_tooltip_home_key_news", tooltips[1].preferenceKey)
        assertEquals("pref_key_tooltip_home_pos_2", tooltips[2].preferenceKey)
        assertEquals(TooltipData.Unknown, tooltips[3].screenType)
        assertEquals("", tooltips[3].preferenceKey)
    }

    @Test
    fun disabledOrIncompleteEntriesAreSkippedAndBadValuesGiveNoTooltips() {
        val tooltips = TooltipParser.parseTooltips(
            """{"enabled": true, "tooltips": [
                {"enabled": false, "message": "off", "sessionNumber": 1, "screenType": "podcasts"},
                {"enabled": true, "message": " ", "sessionNumber": 1, "screenType": "podcasts"},
                {"enabled": true, "message": "no session", "screenType": "podcasts"},
                "not an object",
                {"enabled": true, "message": "first session", "sessionNumber": 0, "screenType": "PREFERENCES"}
            ]}"""
        )
        assertEquals(listOf(TooltipData(true, "first session", 0, TooltipData.HighlightPreferences)), tooltips)

        assertSame(TooltipParser.emptyList, TooltipParser.parseTooltips("""{"tooltips": []}"""))
        assertSame(TooltipParser.emptyList, TooltipParser.parseTooltips("""{"enabled": false, "tooltips": [{}]}"""))
        assertSame(TooltipParser.emptyList, TooltipParser.parseTooltips("not json"))
    }
}
