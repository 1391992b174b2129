/*
 * Lifecycle of a location source: suspending start, update, stop and retry hooks, the current
 * state, and a location request that returns a job.
 */
package de.pellatec.truth;

import android.location.Location;

import kotlin.coroutines.Continuation;

public interface LocationSource {
    LocationState getState();
    Object onStart(Continuation continuation);
    Object onLocationUpdate(Location payload, Continuation continuation);
    Object onStop(Continuation continuation);
    Object onRetry(Continuation continuation);
    kotlinx.coroutines.Job requestLocation(LocationRequest2 request);
}
