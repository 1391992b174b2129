package com.garlano.mytunerlib.data2;

import com.garlano.mytunerlib.core.Tracker;
import com.garlano.mytunerlib.dao2.ItemDao;

import kotlin.collections.F;

public abstract class ListDataSource implements ItemDao {
    @Override
    public Tracker createItem(String location, int maxResults) {
        return (Tracker) F.y0(searchByName(maxResults, location));
    }
}
