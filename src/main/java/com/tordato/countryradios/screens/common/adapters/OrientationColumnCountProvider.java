/*
 * Picks a grid column count from integer resources, with separate values for tablets and phones
 * and for each orientation. The caller chooses the implementation for the device type and passes
 * the current orientation on each call.
 */
package com.tordato.countryradios.screens.common.adapters;

import com.tordato.countryradios.R;

import android.content.res.Resources;

import com.tordato.countryradios.LayoutIds;

public interface OrientationColumnCountProvider {

    public static final class TabletColumnCount implements OrientationColumnCountProvider {

        public static final TabletColumnCount INSTANCE = new TabletColumnCount();

        @Override
        public int getColumnCount(Resources resources, boolean isLandscape) {
            // For example, isLandscape true reads tablet_columns_landscape, and false reads
            // tablet_columns_portrait.
            return resources.getInteger(isLandscape ? R.integer.tablet_columns_landscape : R.integer.tablet_columns_portrait);
        }
    }

    public static final class PhoneColumnCount implements OrientationColumnCountProvider {

        public static final PhoneColumnCount INSTANCE = new PhoneColumnCount();

        @Override
        public int getColumnCount(Resources resources, boolean isLandscape) {
            // Same choice as the tablet variant but with the phone resources, so phone and tablet
            // layouts can be tuned separately.
            return resources.getInteger(isLandscape ? R.integer.phone_columns_landscape : R.integer.phone_columns_portrait);
        }
    }

    int getColumnCount(Resources resources, boolean isLandscape);
}
