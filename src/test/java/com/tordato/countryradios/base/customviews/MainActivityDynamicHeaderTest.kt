package com.tordato.countryradios.base.customviews

import android.view.View
import org.robolectric.RuntimeEnvironment
import com.tordato.countryradios.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The screens' header: its list/grid toggle and its search field.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MainActivityDynamicHeaderTest {

    private val header = MainActivityDynamicHeader(
        android.view.ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_AppCompat)
    )

    @Test
    fun theToggleSwitchesBetweenListAndGridAndTellsTheListener() {
        val choices = mutableListOf<Boolean>()
        header.listingType.setOnListTypeSelected { choices += it }
        val toGrid = header.listingType.findViewById<View>(R.id.second_button)
        val toList = header.listingType.findViewById<View>(R.id.first_button)

        toGrid.performClick()
        assertTrue(header.listingType.useGrid)
        // Only the button that switches to the other mode is shown.
        assertEquals(View.INVISIBLE, toGrid.visibility)
        assertEquals(View.VISIBLE, toList.visibility)

        toList.performClick()
        assertFalse(header.listingType.useGrid)
        assertEquals(listOf(true, false), choices)
    }

    @Test
    fun restoringTheStoredModeDoesNotReportAChoice() {
        val choices = mutableListOf<Boolean>()
        header.listingType.setOnListTypeSelected { choices += it }
        header.listingType.setListType(true, false)
        assertTrue(header.listingType.useGrid)
        assertTrue(choices.isEmpty())
    }

    @Test
    fun aTapOnTheSearchFieldReachesItsListener() {
        var taps = 0
        header.setOnSearchClickListener { taps++ }
        header.findViewById<View>(R.id.header_search_field).performClick()
        assertEquals(1, taps)
    }
}
