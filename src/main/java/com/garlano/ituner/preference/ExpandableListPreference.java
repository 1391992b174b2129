package com.garlano.ituner.preference;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.preference.DialogPreference;

/**
 * A choice among entries grouped by category, shown as an expandable list by
 * ExpandableListDialogFragment. titles, values, icons and groups are parallel arrays; the chosen
 * value is stored as a string, "0" when nothing was chosen.
 */
public class ExpandableListPreference extends DialogPreference {

    private CharSequence[] titles = new CharSequence[0];
    private CharSequence[] values = new CharSequence[0];
    private CharSequence[] icons = new CharSequence[0];
    private CharSequence[] groups = new CharSequence[0];
    private String currentValue = "0";

    public ExpandableListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandableListPreference(Context context) {
        super(context);
    }

    public CharSequence[] getTitles() { return titles; }

    public void setTitles(CharSequence[] titles) { this.titles = titles; }

    public CharSequence[] getValues() { return values; }

    public void setValues(CharSequence[] values) { this.values = values; }

    public CharSequence[] getIcons() { return icons; }

    public void setIcons(CharSequence[] icons) { this.icons = icons; }

    public CharSequence[] getGroups() { return groups; }

    public void setGroups(CharSequence[] groups) { this.groups = groups; }

    public String getCurrentValue() {
        return currentValue;
    }

    /** Stores the chosen value and tells listeners of the change. */
    public void setValue(String value) {
        currentValue = value;
        persistString(value);
        notifyChanged();
    }

    @Override
    protected Object onGetDefaultValue(TypedArray a, int index) {
        return a.getString(index);
    }

    @Override
    protected void onSetInitialValue(Object defaultValue) {
        currentValue = getPersistedString(defaultValue != null ? defaultValue.toString() : "0");
    }
}
