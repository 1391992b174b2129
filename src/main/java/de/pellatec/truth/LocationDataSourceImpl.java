package de.pellatec.truth;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.coroutines.Continuation;

/**
 * Known areas held in memory, keyed by id; an entry inserted with id 0 gets the next free id.
 */
public final class LocationDataSourceImpl implements LocationDataSource {
    private final Map<Long, LocationEntry> entries = new LinkedHashMap<>();
    private long nextId = 1;

    @Override
    public synchronized Object insertLocations(List data, Continuation continuation) {
        List<Long> ids = new ArrayList<>();
        for (Object item : data) {
            LocationEntry entry = (LocationEntry) item;
            long id = entry.getId() != 0L ? entry.getId() : nextId++;
            entries.put(id, new LocationEntry(id, entry.getCountryCode(), entry.getGeohash(), entry.getPostalCode(), entry.getTimestamp()));
            ids.add(id);
        }
        return ids;
    }

    @Override
    public synchronized Object getLocation(long id, Continuation continuation) {
        return entries.get(id);
    }

    @Override
    public synchronized Object removeLocation(long id, Continuation continuation) {
        return entries.remove(id) != null;
    }

    @Override
    public synchronized Object removeLocations(List list, Continuation continuation) {
        int removed = 0;
        for (Object id : list) {
            if (entries.remove(((Number) id).longValue()) != null) {
                removed++;
            }
        }
        return removed;
    }
}
