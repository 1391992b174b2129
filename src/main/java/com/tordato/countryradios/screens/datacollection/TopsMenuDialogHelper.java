/*
 * Keeps a flag in the default SharedPreferences that records whether the tops-menu dialog has been
 * shown. showDialogIfNeeded checks the flag and calls showDialog only while it is unset.
 * showDialog returns early if a fragment with the same tag is already attached; otherwise it sets
 * the flag and then shows the dialog fragment.
 */
package com.tordato.countryradios.screens.datacollection;

import android.app.Application;
import android.content.SharedPreferences;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceManager;

public final class TopsMenuDialogHelper {
    public static final TopsMenuDialogHelper inst = new TopsMenuDialogHelper();

    public final boolean isDialogDisplayed(Application application) {
        // Returns false until setDialogDisplayed has run, so a fresh install reports the dialog as
        // not yet shown.
        return PreferenceManager.getDefaultSharedPreferences(application).getBoolean("pref_tops_menu_dialog_displayed", false);
    }

    public final void setDialogDisplayed(Application application) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(application).edit();
        editor.putBoolean("pref_tops_menu_dialog_displayed", true);
        // apply writes to disk in the background, but the in-memory preferences change at once, so
        // an immediate isDialogDisplayed call already returns true.
        editor.apply();
    }

    public final void showDialog(AppCompatActivity activity) {
        Application application = activity.getApplication();
        if (activity.getSupportFragmentManager().findFragmentByTag("TOPS_MENU_DIALOG") != null) {
            return;
        }
        // The flag is set before show, so the dialog counts as displayed as soon as showing
        // starts, however it is later dismissed.
        inst.setDialogDisplayed(application);
        new TopsMenuDialogFragment().show(activity.getSupportFragmentManager(), "TOPS_MENU_DIALOG");
    }

    public final void showDialogIfNeeded(AppCompatActivity activity) {
        TopsMenuDialogHelper helper = inst;
        Application application = activity.getApplication();
        if (helper.isDialogDisplayed(application)) {
            return;
        }
        helper.showDialog(activity);
    }
}
