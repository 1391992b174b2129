package com.garlano.mytunerlib.location;

import android.app.PendingIntent;
import android.content.Context;
import android.os.Looper;

import com.garlano.mytunerlib.location.provider.client.LocationRequest2;
import com.garlano.mytunerlib.request.params.location.ForwardingLocationCallback;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.tasks.CancellationToken;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Arrays;
import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

/**
 * Drives the location client reflectively through method names from LocationComponents. It is used
 * when the compiled Play services API does not match the one at runtime.
 */
public final class FallbackLocationClient implements LocationClient {
    public final Context context;
    public final LocationComponents components;
    public final Lazy clientInstance;
    public final Lazy clientClass;

    @Override
    public final Task removeLocationUpdates(PendingIntent intent) {
        return invokeByName((String) components.removeUpdatesMethod.getValue(), MapsKt.mapOf(TuplesKt.to(intent, PendingIntent.class)));
    }

    @Override
    public final Task removeLocationUpdates(LocationCallback callback) {
        return invokeByName((String) components.removeUpdatesMethod.getValue(), MapsKt.mapOf(TuplesKt.to(callback, LocationCallback.class)));
    }

    public FallbackLocationClient(Context context, LocationComponents components) {
        this.context = context;
        this.components = components;
        // Both are lazy, so no reflection happens until the first call.
        clientInstance = LazyKt.lazy(new ClientInstanceInitializer(this));
        clientClass = LazyKt.lazy(new ClientClassInitializer(this));
    }

    @Override
    public final Task createLocationRequest(LocationRequest2 request, PendingIntent callbackIntent) {
        String requestMethod = (String) components.requestUpdatesMethod.getValue();
        LocationRequest locationRequest = LocationRequest.create();
        locationRequest.setInterval(request.interval);
        locationRequest.setSmallestDisplacement(request.smallestDisplacement);
        locationRequest.setPriority(request.priority);
        locationRequest.setFastestInterval(request.fastestInterval);
        locationRequest.setMaxWaitTime(request.maxWaitTime);
        Number expirationDuration = request.expirationDuration;
        // Unset optional fields are left at the LocationRequest defaults.
        if (expirationDuration != null) {
            locationRequest.setExpirationDuration(expirationDuration.longValue());
        }
        Number numUpdates = request.numUpdates;
        if (numUpdates != null) {
            locationRequest.setNumUpdates(numUpdates.intValue());
        }
        return invokeByName(requestMethod,
                MapsKt.mapOf(TuplesKt.to(locationRequest, LocationRequest.class),
                TuplesKt.to(callbackIntent, PendingIntent.class)));
    }

    @Override
    public final Task requestUpdatesWithLooper(LocationRequest2 request, ForwardingLocationCallback callback, Looper looper) {
        String requestMethod = (String) components.requestUpdatesMethod.getValue();
        LocationRequest locationRequest = LocationRequest.create();
        locationRequest.setInterval(request.interval);
        locationRequest.setSmallestDisplacement(request.smallestDisplacement);
        locationRequest.setPriority(request.priority);
        locationRequest.setFastestInterval(request.fastestInterval);
        locationRequest.setMaxWaitTime(request.maxWaitTime);
        Number expirationDuration = request.expirationDuration;
        if (expirationDuration != null) {
            locationRequest.setExpirationDuration(expirationDuration.longValue());
        }
        Number numUpdates = request.numUpdates;
        if (numUpdates != null) {
            locationRequest.setNumUpdates(numUpdates.intValue());
        }
        // LocationCallback.class, not the callback's runtime class, is the type getDeclaredMethod
        // must match.
        return invokeByName(requestMethod,
                MapsKt.mapOf(TuplesKt.to(locationRequest, LocationRequest.class),
                TuplesKt.to(callback, LocationCallback.class), TuplesKt.to(looper, Looper.class)));
    }

    // calls the named method reflectively; map keys are the arguments, values their parameter types
    public final Task invokeByName(String methodName, Map args) {
        try {
            Object invoked;
            // An empty map passes null parameter types and arguments, which reflection treats as a
            // no-argument method.
            if (args.isEmpty()) {
                invoked = ((Class) clientClass.getValue()).getDeclaredMethod(methodName, null).invoke(clientInstance.getValue(), null);
            } else {
                // Types and values come from the same map, so they only line up if its iteration
                // order is consistent. Two equal argument objects would collapse into one entry.
                Class[] types = (Class[]) args.values().toArray(new Class[0]);
                Object[] values = args.keySet().toArray(new Object[0]);
                // getDeclaredMethod finds only methods declared on that class itself, not
                // inherited ones.
                invoked = ((Class) clientClass.getValue()).getDeclaredMethod(methodName, Arrays.copyOf(types, types.length))
                        .invoke(clientInstance.getValue(), Arrays.copyOf(values, values.length));
            }
            Object result;
            try {
                result = kotlin.Result.b(invoked instanceof Task ? (Task) invoked : null);
            } catch (Throwable th) {
                result = kotlin.Result.b(kotlin.ResultKt.createFailure(th));
            }
            Throwable e = kotlin.Result.e(result);
            return (Task) (e != null ? Tasks.forException(new Exception(e)) : result);
        } catch (Throwable thrown) {
            // Reflection failures such as a missing method or an exception thrown inside the call
            // are rethrown unchanged, not wrapped in a failed Task.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final Task flushLocations() {
        return invokeByName((String) components.flushMethod.getValue(), MapsKt.emptyMap());
    }

    @Override
    public final Task getCurrentLocation(int priority, CancellationToken token) {
        return invokeByName((String) components.currentLocationMethod.getValue(),
                MapsKt.mapOf(TuplesKt.to(priority, int.class), TuplesKt.to(token, CancellationToken.class)));
    }

    @Override
    public final Task getLastLocation() {
        return invokeByName((String) components.lastLocationMethod.getValue(), MapsKt.emptyMap());
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
