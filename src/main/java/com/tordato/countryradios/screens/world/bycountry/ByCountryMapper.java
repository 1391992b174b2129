/*
 * Converts a country with its station count into the generic SimpleItemWithCount row model by
 * copying the id, name and count. toItem just delegates to mapToItem.
 */
package com.tordato.countryradios.screens.world.bycountry;

import com.garlano.ituner.repositories.model.CountryWithStationsCount;
import com.tordato.countryradios.screens.common.adapters.simple.SimpleItemWithCount;

public abstract class ByCountryMapper {

    public static final SimpleItemWithCount toItem(CountryWithStationsCount item) {
        return mapToItem(item);
    }

    public static final SimpleItemWithCount mapToItem(CountryWithStationsCount item) {
        return new SimpleItemWithCount(item.getId(), item.getName(), item.getStationsCount());
    }
}
