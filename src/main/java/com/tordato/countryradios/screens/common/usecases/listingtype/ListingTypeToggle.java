/*
 * Writes the grid-or-list choice under the same preference key that ListingTypeReader reads. It
 * then sends a local broadcast announcing that the presentation type changed and reports the
 * choice to analytics.
 */
package com.tordato.countryradios.screens.common.usecases.listingtype;

import com.tordato.countryradios.R;

import android.app.Application;

import com.garlano.ituner.analytics2.Analytics;
import com.garlano.mytuner.dataprovider.helpers.LocalBroadcaster;
import com.garlano.mytuner.dataprovider.helpers.PreferenceHelper;

public final class ListingTypeToggle {

    public final Application application;
    public final Analytics analytics;

    public ListingTypeToggle(Application application, Analytics analytics) {
        this.application = application;
        this.analytics = analytics;
    }

    public final void setGridLayout(boolean isGrid) {
        // Writing the preference before the broadcast means any receiver that reads it in response
        // already sees the new value.
        PreferenceHelper.putBoolean(application, R.string.pref_key_use_grid, isGrid);
        // Mask 4 leaves the extras argument at its default value
        LocalBroadcaster.send$default(LocalBroadcaster.INSTANCE, application,
                "com.garlano.mytuner.events.LIST_PRESENTATION_TYPE_CHANGED", null, 4, null);
        // Exactly one analytics event fires per call, picked by the new value whether or not it
        // differs from the stored one.
        if (isGrid) {
            analytics.onGridListingSelected();
        } else {
            analytics.onListListingSelected();
        }
    }
}
