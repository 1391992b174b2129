/*
 * Gives ItemDao a default createItem that returns the first searchByName result, with the
 * arguments in swapped order, or null when there is none.
 */
package com.garlano.mytunerlib.data2;

import com.garlano.mytunerlib.core.Tracker;
import com.garlano.mytunerlib.dao2.ItemDao;

import kotlin.collections.CollectionsKt;

public abstract class ListDataSource implements ItemDao {
    @Override
    public Tracker createItem(String location, int maxResults) {
        return (Tracker) CollectionsKt.firstOrNull(searchByName(maxResults, location));
    }
}
