package de.pellatec.truth;

import android.location.Location;

/**
 * Accepts a fix with real coordinates and an accuracy within the limit; the inert SDK keeps none.
 */
public final class LocationValidator implements LocationListener2 {
    private static final int MAX_ACCURACY_METERS = 1000;

    @Override
    public boolean isLocationValid(Location location) {
        return location != null
                && Math.abs(location.getLatitude()) <= 90.0 && Math.abs(location.getLongitude()) <= 180.0
                && (!location.hasAccuracy() || location.getAccuracy() <= MAX_ACCURACY_METERS);
    }

    @Override
    public void onLocationReceived(Location location) {
    }
}
