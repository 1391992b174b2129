/*
 * Converts a genre with its station count into the generic SimpleItemWithCount row model by
 * copying the id, name and count. toItem delegates to mapToItem.
 */
package com.tordato.countryradios.screens.world.bygenre;

import com.garlano.ituner.repositories.model.GenreWithStationsCount;
import com.tordato.countryradios.screens.common.adapters.simple.SimpleItemWithCount;

public abstract class ByGenreMapper {
    public static final SimpleItemWithCount toItem(GenreWithStationsCount item) {
        return mapToItem(item);

    }

    public static final SimpleItemWithCount mapToItem(GenreWithStationsCount item) {
        return new SimpleItemWithCount(item.getId(), item.getName(), item.getStationsCount());
    }
}
