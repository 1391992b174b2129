/*
 * Shows a time picker seeded with a given time. On OK, it stores the picked hour and minute as one
 * string under a given key in the default shared preferences; Cancel stores nothing. Both values
 * travel in the fragment arguments, so the dialog must be created through newInstance.
 */
package com.tordato.countryradios.preference.alarm

import android.app.Dialog
import android.os.Bundle
import android.text.format.DateFormat
import androidx.appcompat.app.AlertDialog
import androidx.core.content.edit
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.preference.PreferenceManager
import com.garlano.ituner.ui.view.SafeTimePicker
import java.time.LocalTime

class AlarmTimeDialog: DialogFragment() {
    private lateinit var timePicker: SafeTimePicker

    /**
     * Needs onCreateDialog to have run first, because timePicker is set there.
     */
    fun saveTime(){
        val prefKey: String? = requireArguments().getString(EXTRA_PREF_KEY)
        val hour = timePicker.currentHour
        val minute = timePicker.currentMinute

        with(PreferenceManager.getDefaultSharedPreferences(requireContext())) {
            edit {
                // Written without zero padding; for example, 7:05 becomes "7:5".
                putString(prefKey, "$hour:$minute")
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()
        timePicker = SafeTimePicker(context).apply {
            setIs24HourView(DateFormat.is24HourFormat(context))

            // newInstance stored this value as a Serializable, so the cast back to LocalTime
            // matches.
            val initial: LocalTime = requireArguments().getSerializable(EXTRA_INITIAL_VALUE) as LocalTime
            currentHour = initial.hour
            currentMinute = initial.minute
        }

        return AlertDialog.Builder(context)
            .setView(timePicker)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                saveTime()
            }
            .setNegativeButton(android.R.string.cancel, null)
            .create()
    }

    companion object {
        const val EXTRA_PREF_KEY = "com.tordato.EXTRA_PREF_KEY"
        const val EXTRA_INITIAL_VALUE = "com.tordato.EXTRA_INITIAL_VALUE"

        /**
         * The key and the initial time go into the arguments so they survive the fragment being
         * recreated.
         */
        fun newInstance(prefKey: String, initialValue: LocalTime) = AlarmTimeDialog().apply {
            arguments = bundleOf(
                EXTRA_PREF_KEY to prefKey,
                EXTRA_INITIAL_VALUE to initialValue
            )
        }
    }
}
