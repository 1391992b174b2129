/*
 * Shows a number picker dialog for a NumberPickerPreference and writes the chosen number back to
 * it. The picker is set up from the preference's value when the view is bound, and a positive
 * close stores the picked number only if the change listener accepts it.
 */
package com.tordato.countryradios.preference.sleeptimer

import android.content.Context
import android.view.View
import androidx.core.os.bundleOf
import androidx.preference.PreferenceDialogFragmentCompat
import com.garlano.ituner.preference.NumberPickerPreference
import com.tordato.countryradios.R
import com.tordato.countryradios.databinding.NumberPickerDialogBinding

class NumberPickerPreferenceFragment : PreferenceDialogFragmentCompat() {

    companion object {
        fun newInstance(key: String): NumberPickerPreferenceFragment {
            val fragment = NumberPickerPreferenceFragment()
            // The argument must be named "key" because PreferenceDialogFragmentCompat uses it to
            // find the preference this dialog edits.
            fragment.arguments = bundleOf("key" to key)
            return fragment
        }
    }

    private lateinit var binding: NumberPickerDialogBinding

    override fun onBindDialogView(view: View) {
        super.onBindDialogView(view)

        binding = NumberPickerDialogBinding.bind(view).apply {
            // The picker runs from 1 to 100 and wraps, so scrolling past 100 returns to 1.
            picker.minValue = 1
            picker.maxValue = 100
            picker.wrapSelectorWheel = true
            picker.value = getPref().value
        }
    }

    override fun onCreateDialogView(context: Context): View {
        val binding = NumberPickerDialogBinding.inflate(layoutInflater).apply {
            label.text = context.getString(R.string.seekbar_preference_dialog_label, "")
        }

        return binding.root
    }

    override fun onDialogClosed(positiveResult: Boolean) {
        if (positiveResult) {
            // Clearing focus makes the picker commit any number still being typed before value is
            // read.
            binding.picker.clearFocus()
            val newValue = binding.picker.value
            getPref().run {
                // If the listener returns false, the change is vetoed and the stored value is left
                // alone.
                if (callChangeListener(newValue)) {
                    value = newValue
                }
            }
        }
    }

    private fun getPref() = preference as NumberPickerPreference
}
