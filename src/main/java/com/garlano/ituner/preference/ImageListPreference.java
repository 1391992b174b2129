package com.garlano.ituner.preference;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.ListPreference;

/**
 * A list preference whose entries each carry an icon (a drawable name, a file path or a URL);
 * shown by ImageListPreferenceDialog.
 */
public class ImageListPreference extends ListPreference {

    private CharSequence[] icons = new CharSequence[0];

    public ImageListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageListPreference(Context context) {
        super(context);
    }

    public CharSequence[] getIcons() {
        return icons;
    }

    public void setIcons(CharSequence[] icons) {
        this.icons = icons;
    }
}
