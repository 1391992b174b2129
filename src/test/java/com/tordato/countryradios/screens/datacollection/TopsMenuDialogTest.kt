package com.tordato.countryradios.screens.datacollection

import android.os.Bundle
import android.text.Spanned
import android.text.style.ClickableSpan
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.tordato.countryradios.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/**
 * The data-collection dialog: shown once, its privacy link and its closing reach the host.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TopsMenuDialogTest {

    class HostActivity : AppCompatActivity(), TopsMenuDialogFragment.Listener {
        var privacyLinks = 0
        var accepted = 0

        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(R.style.Theme_AppCompat_Light)
            super.onCreate(savedInstanceState)
        }

        override fun initAds() {
            privacyLinks++
        }

        override fun onDataCollectionAccepted() {
            accepted++
        }
    }

    private val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()

    private fun shownDialog(): TopsMenuDialogFragment? =
        activity.supportFragmentManager.findFragmentByTag("TOPS_MENU_DIALOG") as TopsMenuDialogFragment?

    @Test
    fun theDialogShowsOnceAndClosingItAcceptsTheDataCollection() {
        TopsMenuDialogHelper.inst.showDialogIfNeeded(activity)
        ShadowLooper.idleMainLooper()
        val dialog = shownDialog()
        assertNotNull(dialog)
        assertTrue(TopsMenuDialogHelper.inst.isDialogDisplayed(activity.application))

        dialog!!.requireView().findViewById<android.view.View>(R.id.radio_close_button).performClick()
        ShadowLooper.idleMainLooper()
        assertNull(shownDialog())
        assertEquals(1, activity.accepted)

        // Once shown, it is not shown again.
        TopsMenuDialogHelper.inst.showDialogIfNeeded(activity)
        ShadowLooper.idleMainLooper()
        assertNull(shownDialog())
    }

    @Test
    fun thePrivacyLinkReachesTheHost() {
        TopsMenuDialogHelper.inst.showDialogIfNeeded(activity)
        ShadowLooper.idleMainLooper()
        val text = shownDialog()!!.requireView().findViewById<TextView>(R.id.radio_title)
        val spans = (text.text as Spanned).getSpans(0, text.text.length, ClickableSpan::class.java)
        assertEquals(1, spans.size)
        spans[0].onClick(text)
        assertEquals(1, activity.privacyLinks)
    }
}
