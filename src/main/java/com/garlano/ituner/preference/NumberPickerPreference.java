package com.garlano.ituner.preference;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.preference.DialogPreference;

/**
 * A whole number stored as an int; edited in NumberPickerPreferenceDialog.
 */
public class NumberPickerPreference extends DialogPreference {

    private int value;

    public NumberPickerPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NumberPickerPreference(Context context) {
        super(context);
    }

    public int getValue() {
        return value;
    }

    /** Stores the new number and tells listeners of the change. */
    public void setValue(int value) {
        this.value = value;
        persistInt(value);
        notifyChanged();
    }

    @Override
    protected Object onGetDefaultValue(TypedArray a, int index) {
        return a.getInt(index, 0);
    }

    @Override
    protected void onSetInitialValue(Object defaultValue) {
        value = getPersistedInt(defaultValue instanceof Integer ? (Integer) defaultValue : 0);
    }
}
