/*
 * Lets the user pick a number from 1 to 100 in an alert dialog and saves it as an int in the
 * default shared preferences. The preference key and the starting value are passed in the fragment
 * arguments, so a recreated dialog is rebuilt from them. Only the OK button writes, and Cancel
 * closes the dialog without saving.
 */
package com.tordato.countryradios.preference.sleeptimer

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.core.content.edit
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.preference.PreferenceManager
import com.tordato.countryradios.R
import com.tordato.countryradios.databinding.NumberPickerDialogBinding

class SleepTimerDialogFragment : DialogFragment() {

    companion object {
        fun newInstance(prefKey: String, initialValue: Int): SleepTimerDialogFragment {
            val result = SleepTimerDialogFragment()
            result.arguments = bundleOf(
                EXTRA_PREF_KEY to prefKey,
                EXTRA_INITIAL_VALUE to initialValue,
            )
            return result
        }

        private const val EXTRA_PREF_KEY = "com.tordato.EXTRA_PREF_KEY"
        private const val EXTRA_INITIAL_VALUE = "com.tordato.EXTRA_INITIAL_VALUE"
    }

    /**
     * Set in onCreateDialog and read by saveValue when OK is pressed, so it refers to the picker
     * that is currently shown.
     */
    private lateinit var binding: NumberPickerDialogBinding

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()
        val title = getString(R.string.sleep_timer_preference_dialog_title)
        // getInt gives 0 when the argument is missing; newInstance always supplies it.
        val initialValue = requireArguments().getInt(EXTRA_INITIAL_VALUE)

        binding = NumberPickerDialogBinding.inflate(layoutInflater).apply {
            label.text = context.getString(R.string.seekbar_preference_dialog_label, "")

            picker.run {
                minValue = 1
                maxValue = 100
                wrapSelectorWheel = true
                // The value is set after the range, so it lands within 1 to 100 and not within the
                // picker's default range.
                value = initialValue
            }
        }

        return AlertDialog.Builder(context, R.style.default_dialog_style)
            .setTitle(title)
            .setView(binding.root)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                saveValue()
            }
            .setNegativeButton(android.R.string.cancel, null)
            .create()
    }

    private fun saveValue() {
        val prefKey = requireArguments().getString(EXTRA_PREF_KEY)
        val value = binding.picker.value

        // The core-ktx edit block applies the change asynchronously by default. For example,
        // newInstance(key, 15) followed by choosing 30 stores 30 under key.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).edit {
            putInt(prefKey, value)
        }
    }
}
