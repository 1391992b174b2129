/*
 * Shows an ImageListPreference as a list dialog in which each row pairs an entry with its icon and
 * value, and the stored value is marked as selected.
 */
package com.garlano.ituner.preference;

import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceDialogFragmentCompat;

import com.garlano.itunerlib.LayoutRes;

public class ImageListPreferenceDialog extends PreferenceDialogFragmentCompat {

    public static ImageListPreferenceDialog newInstance(String key) {
        ImageListPreferenceDialog fragment = new ImageListPreferenceDialog();
        Bundle b = new Bundle();
        b.putString("key", key);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public void onPrepareDialogBuilder(AlertDialog.Builder builder) {
        final ImageListPreference pref = (ImageListPreference) getPreference();
        final CharSequence[] entries = pref.getEntries();
        final CharSequence[] entryValues = pref.getEntryValues();
        final CharSequence[] icons = pref.getIcons();
        // Reads the stored value straight from SharedPreferences and uses "0" when the key has
        // never been written. The adapter uses it to mark the current row.
        final String sel = pref.getSharedPreferences().getString(pref.getKey(), "0");
        ImageArrayAdapter adapter = new ImageArrayAdapter(getContext(), LayoutRes.imageListItem, sel, entries, icons, entryValues);
        // The fragment itself is the click listener, so a row tap goes to
        // PreferenceDialogFragmentCompat's onClick. onDialogClosed below is empty, so this class
        // writes no value back.
        builder.setAdapter(adapter, this);
        super.onPrepareDialogBuilder(builder);
    }

    @Override
    public void onDialogClosed(boolean positiveResult) {

    }
}
