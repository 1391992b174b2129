/*
 * Edits a TimePreference with a SafeTimePicker that follows the system 12/24-hour setting. The
 * picker is created in onCreateDialogView and loaded with the preference's hour and minute in
 * onBindDialogView. It is read back only when the dialog closes with a positive result.
 */
package com.garlano.ituner.preference;

import android.content.Context;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;

import androidx.preference.PreferenceDialogFragmentCompat;

import com.garlano.ituner.ui.view.SafeTimePicker;

public class TimePreferenceDialog extends PreferenceDialogFragmentCompat {

    public SafeTimePicker timePicker = null;

    public static TimePreferenceDialog newInstance(String key) {
        TimePreferenceDialog fragment = new TimePreferenceDialog();
        Bundle b = new Bundle();
        b.putString("key", key);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public void onBindDialogView(View view) {
        super.onBindDialogView(view);

        TimePreference pref = (TimePreference) getPreference();
        timePicker.setCurrentHour(pref.getHour());
        timePicker.setCurrentMinute(pref.getMinute());
    }

    @Override
    public View onCreateDialogView(Context context) {
        timePicker = new SafeTimePicker(context);

        boolean is_24 = DateFormat.is24HourFormat(getContext());
        timePicker.setIs24HourView(is_24);
        return timePicker;
    }

    @Override
    public void onDialogClosed(boolean positiveResult) {
        if (positiveResult) {
            // The value is built without zero padding, e.g. 9 and 5 give "9:5", so the
            // preference's parsing must accept single digits. It is saved only if the change
            // listener accepts it.
            String newValue = timePicker.getCurrentHour().intValue() + ":" + timePicker.getCurrentMinute().intValue();
            TimePreference pref = (TimePreference) getPreference();

            if (pref.callChangeListener(newValue))
                pref.setTime(newValue);
        }
    }
}
