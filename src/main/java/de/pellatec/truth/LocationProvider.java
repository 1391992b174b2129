package de.pellatec.truth;

import android.app.PendingIntent;
import android.os.Looper;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.tasks.CancellationToken;
import com.google.android.gms.tasks.Task;

/**
 * The fused-location calls the SDK makes, behind an interface so that a disabled client can stand in.
 */
public interface LocationProvider {
    Task removeLocationUpdates(PendingIntent pendingIntent);
    Task removeLocationUpdates(LocationCallback locationCallback);
    Task requestLocationUpdates(LocationRequestParams locationRequest, LocationCallback locationCallback, Looper looper);
    Task requestPendingLocationUpdates(LocationRequestParams locationRequest, PendingIntent pendingIntent);
    Task getCurrentLocation(int priority, CancellationToken cancellationToken);
    Task getLastLocation();
}
