package com.garlano.ituner.preference;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.preference.DialogPreference;

/**
 * A time of day stored as the string "hour:minute" (no zero padding, e.g. "9:5"); edited in
 * TimePreferenceDialog.
 */
public class TimePreference extends DialogPreference {

    private String time = "0:0";

    public TimePreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TimePreference(Context context) {
        super(context);
    }

    /** The hour of an "hour:minute" string. */
    public static int parseHour(String time) {
        return Integer.parseInt(time.split(":")[0]);
    }

    /** The minute of an "hour:minute" string. */
    public static int parseMinute(String time) {
        return Integer.parseInt(time.split(":")[1]);
    }

    public int getHour() {
        return parseHour(time);
    }

    public int getMinute() {
        return parseMinute(time);
    }

    public String getTime() {
        return time;
    }

    /** Stores the new time and tells listeners of the change. */
    public void setTime(String time) {
        this.time = time;
        persistString(time);
        notifyChanged();
    }

    @Override
    protected Object onGetDefaultValue(TypedArray a, int index) {
        return a.getString(index);
    }

    @Override
    protected void onSetInitialValue(Object defaultValue) {
        String fallback = defaultValue != null ? defaultValue.toString() : time;
        time = getPersistedString(fallback);
    }
}
