package de.pellatec.truth;

import android.location.Location;

/**
 * Accepts a fix with real coordinates and an accuracy within the limit, and keeps the last one accepted.
 */
public final class LocationValidator implements LocationListener2 {
    private final int maxAccuracyMeters;
    private Location lastLocation;

    public LocationValidator(int maxAccuracyMeters) {
        this.maxAccuracyMeters = maxAccuracyMeters;
    }

    public LocationValidator() {
        this(1000);
    }

    @Override
    public boolean isLocationValid(Location location) {
        return location != null
                && Math.abs(location.getLatitude()) <= 90.0 && Math.abs(location.getLongitude()) <= 180.0
                && (!location.hasAccuracy() || location.getAccuracy() <= maxAccuracyMeters);
    }

    @Override
    public void onLocationReceived(Location location) {
        if (isLocationValid(location)) {
            lastLocation = location;
        }
    }

    public final Location getLastLocation() {
        return lastLocation;
    }
}
