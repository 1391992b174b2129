/*
 * Turns a WorldCategory into display text from string resources. UNDEFINED yields an empty string,
 * and any constant without a case throws NoWhenBranchMatchedException.
 */
package com.tordato.countryradios.screens.world;

import com.tordato.countryradios.R;

import android.content.Context;


import kotlin.NoWhenBranchMatchedException;

public abstract class WorldCategoryLabels {

    public static final String getLabel(WorldCategory category, Context context) {
        return resolveLabel(category, context);
    }

    public static final String resolveLabel(WorldCategory category, Context context) {
        switch (category) {
            case UNDEFINED:
                // UNDEFINED is the value of a holder that has not yet been bound, so it has no
                // label.
                return "";
            case TOP_BY_GENRE:
                return context.getString(R.string.top_by_genre);
            case TOP_BY_COUNTRY:
                return context.getString(R.string.top_by_country);
            default:
                throw new NoWhenBranchMatchedException();
        }
    }
}
