package com.garlano.ituner.preference

import android.app.Application
import android.content.DialogInterface
import android.os.Bundle
import android.os.Looper
import android.webkit.WebView
import android.widget.ListView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.preference.PreferenceDialogFragmentCompat
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceManager
import com.garlano.itunerlib.IdRes
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Job 7: the custom preferences edited through their dialogs, shown from a preference screen as
 * the settings screen shows them (target fragment, "key" argument).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PreferenceDialogsTest {

    class Screen : PreferenceFragmentCompat() {
        override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
            val context = preferenceManager.context
            preferenceScreen = preferenceManager.createPreferenceScreen(context).apply {
                addPreference(TimePreference(context).apply { key = "alarm_time" })
                addPreference(NumberPickerPreference(context).apply { key = "volume" })
                addPreference(ExpandableListPreference(context).apply { key = "alarm_radio" })
                addPreference(ImageListPreference(context).apply { key = "country" })
                addPreference(WebViewPreference(context).apply { key = "terms"; url = "https://example.test/terms" })
            }
        }
    }

    class Host : AppCompatActivity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light)
            super.onCreate(savedInstanceState)
            supportFragmentManager.beginTransaction().add(android.R.id.content, Screen(), "screen").commitNow()
        }
    }

    private lateinit var screen: Screen
    private val prefs get() = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())

    @Before
    fun setUp() {
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        screen = host.supportFragmentManager.findFragmentByTag("screen") as Screen
    }

    private fun <T : PreferenceDialogFragmentCompat> show(dialog: T): T {
        @Suppress("DEPRECATION")
        dialog.setTargetFragment(screen, 0)
        dialog.show(screen.parentFragmentManager, "dialog")
        shadowOf(Looper.getMainLooper()).idle()
        return dialog
    }

    private fun PreferenceDialogFragmentCompat.confirm() {
        onClick(dialog!!, DialogInterface.BUTTON_POSITIVE)
        dismiss()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun timeDialogStoresHourColonMinuteUnpadded() {
        val dialog = show(TimePreferenceDialog.newInstance("alarm_time"))
        dialog.timePicker.currentHour = 9
        dialog.timePicker.currentMinute = 5
        dialog.confirm()
        val pref = screen.findPreference<TimePreference>("alarm_time")!!
        assertEquals("9:5", prefs.getString("alarm_time", null))
        assertEquals(9, pref.hour)
        assertEquals(5, pref.minute)
        assertEquals(21, TimePreference.parseHour("21:30"))
        assertEquals(30, TimePreference.parseMinute("21:30"))
    }

    @Test
    fun timeDialogShowsTheStoredTimeAndCancelKeepsIt() {
        screen.findPreference<TimePreference>("alarm_time")!!.setTime("7:45")
        val dialog = show(TimePreferenceDialog.newInstance("alarm_time"))
        assertEquals(7, dialog.timePicker.currentHour)
        assertEquals(45, dialog.timePicker.currentMinute)
        dialog.timePicker.currentHour = 8
        dialog.dismiss()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("7:45", prefs.getString("alarm_time", null))
    }

    @Test
    fun numberPickerStoresThePickedNumberOnlyIfTheListenerAccepts() {
        val pref = screen.findPreference<NumberPickerPreference>("volume")!!
        var dialog = show(NumberPickerPreferenceDialog.newInstance("volume"))
        dialog.picker.value = 42
        dialog.confirm()
        assertEquals(42, prefs.getInt("volume", -1))
        pref.setOnPreferenceChangeListener { _, _ -> false }
        dialog = show(NumberPickerPreferenceDialog.newInstance("volume"))
        assertEquals(42, dialog.picker.value)
        dialog.picker.value = 7
        dialog.confirm()
        assertEquals(42, pref.value)
    }

    @Test
    fun expandableListGroupsEntriesByCategoryAndStoresTheTappedValue() {
        val pref = screen.findPreference<ExpandableListPreference>("alarm_radio")!!
        pref.titles = arrayOf("Automatic", "Radio A", "Radio B", "Radio C")
        pref.values = arrayOf("0", "11", "12", "13")
        pref.icons = arrayOf("", "", "", "")
        pref.groups = arrayOf("", "Favorites", "Recents", "Favorites")
        val dialog = show(ExpandableListDialogFragment.newInstance("alarm_radio", 0))
        assertEquals(listOf<CharSequence>("", "Favorites", "Recents"), dialog.groupNames)
        assertEquals(listOf(listOf(0), listOf(1, 3), listOf(2)), dialog.groupEntries)
        dialog.onEntryClicked(3)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("13", pref.currentValue)
        assertEquals("13", prefs.getString("alarm_radio", null))
        assertFalse(dialog.isAdded)
    }

    @Test
    fun imageListChecksTheStoredEntry() {
        val pref = screen.findPreference<ImageListPreference>("country")!!
        pref.entries = arrayOf("Peru", "Chile")
        pref.entryValues = arrayOf("pe", "cl")
        pref.icons = arrayOf("", "")
        prefs.edit().putString("country", "cl").commit()
        val dialog = show(ImageListPreferenceDialog.newInstance("country"))
        val list: ListView = (dialog.dialog as AlertDialog).listView
        val adapter = list.adapter as ImageArrayAdapter
        assertEquals(2, adapter.count)
        assertFalse(adapter.isSelected(0))
        assertTrue(adapter.isSelected(1))
        val row = adapter.getView(1, null, list)
        assertEquals("Chile", row.findViewById<android.widget.CheckedTextView>(IdRes.imageListText).text.toString())
        assertTrue(row.findViewById<android.widget.CheckedTextView>(IdRes.imageListText).isChecked)
    }

    @Test
    fun webViewDialogLoadsThePreferencePage() {
        val dialog = show(WebViewPreferenceDialog.newInstance("terms"))
        val webView = dialog.dialog!!.findViewById<WebView>(IdRes.webView)
        assertEquals("https://example.test/terms", shadowOf(webView).lastLoadedUrl)
        assertTrue(webView.settings.javaScriptEnabled)
    }
}
