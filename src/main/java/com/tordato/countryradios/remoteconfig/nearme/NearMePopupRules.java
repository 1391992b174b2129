/*
 * Decides whether the near-me location popup is due at a given place, and maps popup locations
 * onto analytics states. isPopupDue combines the remote config with the session count from
 * UsageTracker. toAnalyticsPopup is a pure enum-to-enum mapping.
 */
package com.tordato.countryradios.remoteconfig.nearme;

import com.garlano.ituner.analytics2.Analytics.LocationPopupState;
import com.garlano.ituner.usagetracker.UsageTracker;

import kotlin.NoWhenBranchMatchedException;

public abstract class NearMePopupRules {
    public static final boolean isPopupDue(NearMePopupRemoteConfig nearMePopupRemoteConfig, NearMeFlag nearMeFlag, UsageTracker usageTracker) {
        boolean isDue = false;
        // The popup can only be due at the location the config names; any other flag returns false
        // whatever the session count.
        if (nearMePopupRemoteConfig.getPopupLocation() != nearMeFlag) {
            return false;
        }
        // The threshold is inclusive: with showAtSession 3, session counts 3, 4 and higher are
        // due, and 2 is not.
        if (usageTracker.getSessionCount() >= nearMePopupRemoteConfig.getShowAtSession()) {
            isDue = true;
        }
        return isDue;
    }

    public static final LocationPopupState toAnalyticsPopup(NearMeFlag nearMeFlag) {
        switch (nearMeFlag) {
            case DO_NOT_SHOW:
                return LocationPopupState.NO_POPUP;
            case SHOW_AT_MAIN_ACTIVITY:
                return LocationPopupState.POPUP_AT_MAIN_ACTIVITY;
            case SHOW_AT_TAB_NEAR_ME:
                return LocationPopupState.POPUP_INSIDE_NEAR_ME;
            case AFTER_PLAY:
                return LocationPopupState.AFTER_PLAY;
            // Reached only for a flag with no case above; a null flag fails earlier, because
            // switching on a null enum throws NullPointerException.
            default:
                throw new NoWhenBranchMatchedException();
        }
    }
}
