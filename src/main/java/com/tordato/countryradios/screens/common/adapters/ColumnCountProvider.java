/*
 * Defines a strategy that derives a grid column count from Resources, so the number can vary with
 * the device's resource qualifiers instead of being fixed in code.
 */
package com.tordato.countryradios.screens.common.adapters;

import com.tordato.countryradios.R;

import android.content.res.Resources;

import com.tordato.countryradios.LayoutIds;

public interface ColumnCountProvider {

    public static final class DefaultColumnCount implements ColumnCountProvider {

        /**
         * The class has no state, so this one shared instance serves every caller.
         */
        public static final DefaultColumnCount INSTANCE = new DefaultColumnCount();

        @Override
        public int getColumnCount(Resources resources) {
            return resources.getInteger(R.integer.default_columns);
        }
    }

    int getColumnCount(Resources resources);
}
