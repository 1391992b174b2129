// Stand-in for Huawei location kit's LocationResult: the locations of one delivery, oldest first.
package com.huawei.hms.location;

import android.location.Location;

import java.util.ArrayList;
import java.util.List;

public class LocationResult {
    private final List<Location> locations;

    public LocationResult(List<Location> locations) {
        this.locations = new ArrayList<>(locations);
    }

    public Location getLastLocation() {
        return locations.isEmpty() ? null : locations.get(locations.size() - 1);
    }

    public List<Location> getLocations() {
        return locations;
    }
}
