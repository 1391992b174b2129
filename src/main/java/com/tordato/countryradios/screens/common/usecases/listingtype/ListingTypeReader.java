/*
 * Maps a boolean preference, read through PreferenceHelper under the pref_key_use_grid resource
 * key with true as its last argument, to a ListingType: true gives GRID and false gives LIST.
 */
package com.tordato.countryradios.screens.common.usecases.listingtype;

import com.tordato.countryradios.R;

import android.app.Application;

import com.garlano.mytuner.dataprovider.helpers.PreferenceHelper;

public final class ListingTypeReader {

    /**
     * Holds no state, so this one shared instance serves every caller.
     */
    public static final ListingTypeReader inst = new ListingTypeReader();

    public final ListingType getListingType(Application application) {
        boolean isGrid = PreferenceHelper.getBoolean2(application, R.string.pref_key_use_grid, true);
        return isGrid ? ListingType.GRID : ListingType.LIST;
    }
}
