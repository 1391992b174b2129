package com.tordato.countryradios.screens.survey

import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import com.tordato.countryradios.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/**
 * The survey dialog loads its page and shows progress until the page has finished.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class WebViewDialogFragmentTest {

    class HostActivity : AppCompatActivity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(R.style.Theme_AppCompat_Light)
            super.onCreate(savedInstanceState)
        }
    }

    @Test
    fun theSurveyPageLoadsWithProgressUntilItHasFinished() {
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        val dialog = WebViewDialogFragment.newInstance("https://survey.test/form")
        dialog.show(activity.supportFragmentManager, "SURVEY")
        ShadowLooper.idleMainLooper()

        val view = dialog.requireView()
        val webView = view.findViewById<WebView>(R.id.web_view)
        val progress = view.findViewById<ProgressBar>(R.id.web_progress)
        assertEquals("https://survey.test/form", shadowOf(webView).lastLoadedUrl)
        assertEquals(View.VISIBLE, progress.visibility)

        shadowOf(webView).webViewClient.onPageFinished(webView, "https://survey.test/form")
        assertEquals(View.GONE, progress.visibility)

        view.findViewById<View>(R.id.web_button).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(null, activity.supportFragmentManager.findFragmentByTag("SURVEY"))
    }
}
