package com.garlano.mytunerlib.location;

import android.app.PendingIntent;
import android.os.Looper;

import com.garlano.mytunerlib.location.client.request.LocationRequest2;
import com.garlano.mytunerlib.request.params.location.ForwardingLocationCallback;
import com.garlano.mytunerlib.util3.ClassLoadException;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.tasks.CancellationToken;
import com.google.android.gms.tasks.Task;

/**
 * Location operations that return Play services Task objects. The two request methods declare
 * ClassLoadException.
 */
public interface LocationClient {
    Task flushLocations();

    Task getCurrentLocation(int i, CancellationToken cancellationToken);

    Task getLastLocation();

    Task removeLocationUpdates(LocationCallback locationCallback);

    Task removeLocationUpdates(PendingIntent pendingIntent);

    Task requestCallbackUpdates(LocationRequest2 locationRequest2, ForwardingLocationCallback forwardingLocationCallback, Looper looper) throws ClassLoadException;

    Task requestUpdates(LocationRequest2 locationRequest2, PendingIntent pendingIntent) throws ClassLoadException;
}
