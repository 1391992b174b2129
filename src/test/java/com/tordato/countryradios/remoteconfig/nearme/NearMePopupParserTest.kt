package com.tordato.countryradios.remoteconfig.nearme

import org.json.JSONException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The near-me popup's remote config: where the location popup shows and from which session.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class NearMePopupParserTest {

    @Test
    fun theRemoteValueNamesWhereAndWhenThePopupShows() {
        assertEquals(
            NearMePopupRemoteConfig(NearMeFlag.SHOW_AT_TAB_NEAR_ME, showAtSession = 3),
            NearMePopupParser.INSTANCE.parse("""{"popup_location": 2, "show_at_session": 3}""")
        )
        val doNotShow = NearMePopupParser.INSTANCE.parse("""{"popup_location": 0, "show_at_session": 1}""")
        assertEquals(true, doNotShow.isDoNotShow)
    }

    @Test
    fun anUnknownLocationOrAMissingKeyIsRejected() {
        assertThrows(NoSuchElementException::class.java) {
            NearMePopupParser.INSTANCE.parse("""{"popup_location": 9, "show_at_session": 1}""")
        }
        assertThrows(JSONException::class.java) {
            NearMePopupParser.INSTANCE.parse("""{"popup_location": 1}""")
        }
    }
}
