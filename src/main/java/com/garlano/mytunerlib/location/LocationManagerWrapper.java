package com.garlano.mytunerlib.location;

import android.app.PendingIntent;
import android.location.LocationManager;
import android.os.CancellationSignal;

import com.garlano.mytunerlib.location2.Marker;

import java.util.concurrent.ExecutorService;
import java.util.function.Consumer;

/**
 * Every call tolerates a null LocationManager. Removal and update requests become no-ops, and
 * isProviderEnabled reports false.
 */
public final class LocationManagerWrapper implements Marker {
    public final LocationManager locationManager;

    public LocationManagerWrapper(LocationManager locationManager) {
        this.locationManager = locationManager;
    }

    @Override
    public final void removeUpdates(PendingIntent intent) {
        LocationManager locationManager = this.locationManager;
        if (locationManager != null) {
            locationManager.removeUpdates(intent);
        }
    }

    @Override
    public final void requestUpdates(String provider, long minTime, float minDistance, PendingIntent intent) {
        LocationManager locationManager = this.locationManager;
        if (locationManager != null) {
            // the update interval is bounded by 62671 ms
            locationManager.requestLocationUpdates(provider, kotlin.ranges.o.g(minTime, 62671L), minDistance, intent);
        }
    }

    @Override
    public final void getCurrentLocation(String provider, CancellationSignal signal, ExecutorService executor, Consumer consumer) {
        LocationManager locationManager = this.locationManager;
        if (locationManager != null) {
            // Without a manager the signal is cancelled instead, and this method never invokes the
            // consumer.
            locationManager.getCurrentLocation(provider, signal, executor, consumer);
        } else {
            signal.cancel();
        }
    }

    @Override
    public final boolean isProviderEnabled(String provider) {
        LocationManager locationManager = this.locationManager;
        // Short-circuits, so isProviderEnabled is never called on a null manager.
        return locationManager != null && locationManager.isProviderEnabled(provider);
    }
}
