/*
 * Turns the stored theme choice into AppCompat's process-wide night mode and tells whether an
 * activity is currently showing night resources. The static initialize is the entry point for
 * applying the choice at startup.
 */
package com.garlano.ituner.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.preference.PreferenceManager;

import com.garlano.itunerlib.StringRes;

public final class NightModeHelper {
    public static final NightModeHelper INSTANCE = new NightModeHelper();

    /**
     * Applies the stored theme at the application's start.
     */
    public static void initialize(Context context) {
        INSTANCE.applyThemePreference(context);
    }

    public final void applyThemePreference(Context context) {
        Context context1 = context;

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context1);
        // With no stored value the default is yes, so the app starts dark. 2, 1 and -1 are
        // AppCompat's yes, no and follow-system modes, and any other string leaves the mode
        // unchanged.
        String value = prefs.getString(context1.getString(StringRes.themePreferenceKey), "yes");
        if (value != null) {
            switch (value) {
                case "yes":
                    AppCompatDelegate.setDefaultNightMode(2);
                    break;
                case "no":
                    AppCompatDelegate.setDefaultNightMode(1);
                    break;
                case "auto":
                    AppCompatDelegate.setDefaultNightMode(-1);
                    break;
            }
        }

    }

    public final boolean isNightModeActive(Activity activity) {
        int currentNightMode = activity.getResources().getConfiguration().uiMode
                & Configuration.UI_MODE_NIGHT_MASK;
        // Only an explicit night-no counts as day, so an undefined night bit reads as night.
        return currentNightMode != Configuration.UI_MODE_NIGHT_NO;
    }
}
