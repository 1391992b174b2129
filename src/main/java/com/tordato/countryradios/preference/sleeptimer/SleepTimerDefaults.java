/*
 * Exposes sleep-timer defaults as Android string resource IDs rather than numbers, and the
 * getDefault methods only delegate to the raw getters, so each resource choice is made in one
 * place.
 */
package com.tordato.countryradios.preference.sleeptimer;

import com.tordato.countryradios.R;

import com.tordato.countryradios.StringIds;

public abstract class SleepTimerDefaults {
    public static final int getDefaultTimer() {
        return getTimerMinutes();
    }

    /**
     * Returns the same resource ID as getTimerMaxMinutes.
     */
    public static final int getDefaultFade() {
        return getTimerMaxMinutes();
    }

    public static final int getTimerMinutes() {
        return R.string.sleep_timer_default_minutes;
    }

    public static final int getTimerMaxMinutes() {
        return R.string.sleep_timer_max_minutes;
    }
}
