package com.tordato.countryradios.screens.permissions

import android.content.DialogInterface
import android.os.Bundle
import android.provider.Settings
import androidx.appcompat.app.AppCompatActivity
import com.tordato.countryradios.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/**
 * The alarm clock's permission dialog sends the user to the system screen that grants exact
 * alarms for this app, or nowhere when dismissed.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PermissionDialogFragmentTest {

    class HostActivity : AppCompatActivity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(R.style.Theme_AppCompat_Light)
            super.onCreate(savedInstanceState)
        }
    }

    private val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()

    private fun open(): androidx.appcompat.app.AlertDialog {
        val fragment = PermissionDialogFragment()
        fragment.show(activity.supportFragmentManager, "ALARM_PERMISSIONS")
        ShadowLooper.idleMainLooper()
        return fragment.requireDialog() as androidx.appcompat.app.AlertDialog
    }

    @Test
    fun openingTheSettingsAsksForExactAlarmsForThisApp() {
        open().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM, intent.action)
        assertEquals("package:" + activity.packageName, intent.dataString)
    }

    @Test
    fun cancellingOpensNothing() {
        open().getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        ShadowLooper.idleMainLooper()
        assertNull(shadowOf(activity).nextStartedActivity)
    }
}
