// Stand-in for Play services' fused location client, backed by the platform LocationManager: the
// last location is the newest last-known fix of the enabled providers; the current location is that
// fix when it is no older than the request's max age, else null. A cancelled token ends the task
// as cancelled; without location permission the task fails with a SecurityException.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;

import com.google.android.gms.tasks.CancellationToken;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;

public class FusedLocationProviderClient {
    private final Context context;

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

    private Location newestFix() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) return null;
        Location best = null;
        for (String provider : manager.getProviders(true)) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null && (best == null || location.getTime() > best.getTime())) best = location;
        }
        return best;
    }
}
