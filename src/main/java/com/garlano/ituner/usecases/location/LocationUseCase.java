/*
 * Converts the latest GeoPoint from LocationHelper into Coordinates with the same latitude and
 * longitude. It returns null when no location is available. INSTANCE2 is a shared instance that
 * holds no state.
 */
package com.garlano.ituner.usecases.location;

import com.garlano.ituner.location.GeoPoint;
import com.garlano.ituner.location.LocationHelper;
import com.garlano.mytuner.dataprovider.db.objects.Coordinates;

public final class LocationUseCase {
    public static final LocationUseCase INSTANCE2 = new LocationUseCase();

    public final Coordinates getCurrentLocation() {
        GeoPoint location = LocationHelper.getLocation();
        return location != null ? new Coordinates(location.getLatitude(), location.getLongitude()) : null;
    }
}
