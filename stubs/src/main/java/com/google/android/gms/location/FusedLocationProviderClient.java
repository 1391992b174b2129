// Stand-in for Play services' fused location client, backed by the platform LocationManager: the
// last location is the newest last-known fix of the enabled providers; the current location is that
// fix when it is no older than the request's max age, else null, and a cancelled token leaves its task
// unfinished; location updates are the platform's updates of one enabled provider (GPS for high
// accuracy, else the network, else any), delivered to the callback as LocationResults; availability is
// whether any provider is enabled. Without location permission the tasks fail with a SecurityException.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.gms.tasks.CancellationToken;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class FusedLocationProviderClient {
    private final Context context;
    private final Map<LocationCallback, LocationListener> listeners = new HashMap<>();

    FusedLocationProviderClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public Task<Location> getLastLocation() {
        try {
            return Tasks.forResult(newestFix());
        } catch (SecurityException e) {
            return Tasks.forException(e);
        }
    }

    public Task<Location> getCurrentLocation(CurrentLocationRequest request, CancellationToken token) {
        if (token != null && token.isCancellationRequested()) {
            TaskCompletionSource<Location> source = new TaskCompletionSource<>();
            return source.getTask();
        }
        try {
            Location fix = newestFix();
            if (fix != null) {
                long ageMillis = (SystemClock.elapsedRealtimeNanos() - fix.getElapsedRealtimeNanos()) / 1_000_000L;
                if (fix.getElapsedRealtimeNanos() != 0 && ageMillis > request.getMaxUpdateAgeMillis()) fix = null;
            }
            return Tasks.forResult(fix);
        } catch (SecurityException e) {
            return Tasks.forException(e);
        }
    }

    public Task<LocationAvailability> getLocationAvailability() {
        LocationManager manager = manager();
        boolean available = manager != null && !manager.getProviders(true).isEmpty();
        return Tasks.forResult(new LocationAvailability(available));
    }

    public Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
        LocationManager manager = manager();
        if (manager == null) return Tasks.forResult(null);
        Looper target = looper != null ? looper : (Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper());
        LocationListener listener = new LocationListener() {
            private int delivered;

            @Override
            public void onLocationChanged(Location location) {
                if (delivered++ >= request.getNumUpdates()) return;
                callback.onLocationResult(LocationResult.create(Collections.singletonList(location)));
            }

            @Override
            public void onProviderEnabled(String provider) {
                callback.onLocationAvailability(new LocationAvailability(true));
            }

            @Override
            public void onProviderDisabled(String provider) {
                LocationManager m = manager();
                callback.onLocationAvailability(new LocationAvailability(m != null && !m.getProviders(true).isEmpty()));
            }
        };
        try {
            String provider = providerFor(manager, request.getPriority());
            if (provider == null) return Tasks.forResult(null);
            manager.requestLocationUpdates(provider, request.getFastestInterval(), 0f, listener, target);
            synchronized (listeners) {
                listeners.put(callback, listener);
            }
            return Tasks.forResult(null);
        } catch (SecurityException e) {
            return Tasks.forException(e);
        }
    }

    public Task<Void> removeLocationUpdates(LocationCallback callback) {
        LocationListener listener;
        synchronized (listeners) {
            listener = listeners.remove(callback);
        }
        LocationManager manager = manager();
        if (listener != null && manager != null) manager.removeUpdates(listener);
        return Tasks.forResult(null);
    }

    private static String providerFor(LocationManager manager, int priority) {
        java.util.List<String> enabled = manager.getProviders(true);
        String[] order = priority == LocationRequest.PRIORITY_HIGH_ACCURACY
                ? new String[] {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}
                : new String[] {LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER};
        for (String provider : order) {
            if (enabled.contains(provider)) return provider;
        }
        return enabled.isEmpty() ? null : enabled.get(0);
    }

    private LocationManager manager() {
        return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    private Location newestFix() {
        LocationManager manager = manager();
        if (manager == null) return null;
        Location best = null;
        for (String provider : manager.getProviders(true)) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null && (best == null || location.getTime() > best.getTime())) best = location;
        }
        return best;
    }
}
