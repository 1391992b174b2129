/*
 * Edits a NumberPickerPreference with a NumberPicker centred in a FrameLayout. The picker is built
 * in onCreateDialogView, configured and loaded with the stored value in onBindDialogView, and read
 * back in onDialogClosed. The picker field is only usable after the dialog view has been created.
 */
package com.garlano.ituner.preference;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.NumberPicker;

import androidx.preference.PreferenceDialogFragmentCompat;

public class NumberPickerPreferenceDialog extends PreferenceDialogFragmentCompat {

    public NumberPicker picker;

    public static NumberPickerPreferenceDialog newInstance(String key) {
        NumberPickerPreferenceDialog fragment = new NumberPickerPreferenceDialog();
        Bundle b = new Bundle();
        b.putString("key", key);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public void onBindDialogView(View view) {
        super.onBindDialogView(view);

        // The range is fixed at 0 to 100 and the wheel wraps, so scrolling past 100 comes back
        // round to 0.
        picker.setMinValue(0);
        picker.setMaxValue(100);
        picker.setWrapSelectorWheel(true);

        NumberPickerPreference pref = (NumberPickerPreference) getPreference();
        picker.setValue(pref.getValue());
    }

    @Override
    public View onCreateDialogView(Context context) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;

        picker = new NumberPicker(getContext());
        picker.setLayoutParams(params);

        FrameLayout dialog_view = new FrameLayout(context);
        dialog_view.addView(picker);

        return dialog_view;
    }

    @Override
    public void onDialogClosed(boolean positiveResult) {
        if (positiveResult) {
            // Clearing focus commits any number typed into the picker's text field, so getValue
            // returns that number and not the last scrolled value.
            picker.clearFocus();
            int newValue = picker.getValue();
            NumberPickerPreference pref = (NumberPickerPreference) getPreference();

            // The value is saved only when the preference's change listener accepts it;
            // callChangeListener also returns true when no listener is set.
            if (pref.callChangeListener(newValue))
                pref.setValue(newValue);
        }
    }

}
