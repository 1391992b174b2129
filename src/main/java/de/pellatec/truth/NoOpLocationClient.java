/*
 * A LocationProvider whose six methods do no work. Each returns a Play services Task that has
 * already completed successfully with a null result. Callers of getLastLocation or
 * getCurrentLocation therefore receive null rather than a failure. Requests for updates and
 * removals report success at once without registering anything.
 */
package de.pellatec.truth;

import android.app.PendingIntent;
import android.os.Looper;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.tasks.CancellationToken;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class NoOpLocationClient implements LocationProvider {
    @Override
    public Task removeLocationUpdates(PendingIntent pendingIntent) {
        return Tasks.forResult(null);
    }

    @Override
    public Task removeLocationUpdates(LocationCallback locationCallback) {
        return Tasks.forResult(null);
    }

    @Override
    public Task requestLocationUpdates(LocationRequestParams locationRequest, LocationCallback locationCallback, Looper looper) {
        return Tasks.forResult(null);
    }

    @Override
    public Task requestPendingLocationUpdates(LocationRequestParams locationRequest, PendingIntent pendingIntent) {
        return Tasks.forResult(null);
    }

    @Override
    public Task getCurrentLocation(int priority, CancellationToken cancellationToken) {
        return Tasks.forResult(null);
    }

    @Override
    public Task getLastLocation() {
        return Tasks.forResult(null);
    }
}
