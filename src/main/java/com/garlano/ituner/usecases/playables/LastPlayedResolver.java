/*
 * Chooses the radio to treat as current. It returns the one whose id is stored under the
 * last-played preference if there is one. Otherwise it returns the first radio found for the
 * default country, then the first radio from the unfiltered lookup, and null when both come back
 * empty.
 */
package com.garlano.ituner.usecases.playables;

import androidx.annotation.Nullable;

import com.garlano.ituner.BaseApplication;
import com.garlano.ituner.preference.PreferenceLocationHelper;
import com.garlano.itunerlib.StringRes;
import com.garlano.mytuner.dataprovider.db.greendao.DaoSession;
import com.garlano.mytuner.dataprovider.db.objects.Country;
import com.garlano.mytuner.dataprovider.db.objects.Radio;
import com.garlano.mytuner.dataprovider.helpers.PreferenceHelper;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class LastPlayedResolver {

    public static final LastPlayedResolver INSTANCE = new LastPlayedResolver();

    @Nullable
    public final Radio currentPlayable() {
        long lastPlayedId = PreferenceHelper.getLong2(BaseApplication.getGet(), StringRes.lastPlayedPreferenceKey, -1);
        DaoSession database = BaseApplication.getGet().getDatabase();
        // Once an id is stored, whatever findById returns is the result and both fallbacks are
        // skipped; -1 is the default that means no value was stored.
        if (lastPlayedId != -1) {
            return Radio.Companion.findById(database, lastPlayedId);
        }

        Country country = PreferenceLocationHelper.instance.getDefaultCountry();
        List<Radio> localTopRadios = Radio.Companion.findByCountry(database, country.getId(), 1);

        // Fall back to the overall top radios when the country has none
        if (localTopRadios.isEmpty()) {
            localTopRadios = Radio.Companion.findAny(database, 1);
        }

        return CollectionsKt.firstOrNull(localTopRadios);
    }
}
