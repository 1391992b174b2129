package com.tordato.countryradios.preference.sleeptimer

import android.content.DialogInterface
import android.os.Bundle
import android.widget.NumberPicker
import android.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.preference.PreferenceManager
import com.tordato.countryradios.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/**
 * The sleep-timer duration dialog: OK stores the picked minutes, Cancel keeps the stored ones.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SleepTimerDialogFragmentTest {

    class HostActivity : AppCompatActivity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(R.style.Theme_AppCompat_Light)
            super.onCreate(savedInstanceState)
        }
    }

    private val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
    private val key = activity.getString(R.string.sleep_timer_duration_preference_key)
    private val preferences = PreferenceManager.getDefaultSharedPreferences(activity)

    private fun open(initial: Int): AlertDialog {
        val fragment = SleepTimerDialogFragment.newInstance(key, initial)
        fragment.show(activity.supportFragmentManager, "SLEEP")
        ShadowLooper.idleMainLooper()
        return fragment.requireDialog() as AlertDialog
    }

    @Test
    fun okStoresThePickedMinutes() {
        val dialog = open(15)
        val picker = dialog.findViewById<NumberPicker>(R.id.picker)!!
        assertEquals(15, picker.value)
        picker.value = 45
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(45, preferences.getInt(key, -1))
    }

    @Test
    fun cancelKeepsTheStoredMinutes() {
        val dialog = open(30)
        dialog.findViewById<NumberPicker>(R.id.picker)!!.value = 90
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        ShadowLooper.idleMainLooper()
        assertFalse(preferences.contains(key))
    }
}
