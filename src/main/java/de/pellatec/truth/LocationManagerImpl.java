/*
 * Provides a LocationSource that performs no location work. The lifecycle and update methods
 * return Unit at once, getState reports the default LocationState, and storage, settings and
 * tracker are no-op implementations. Every LocationCallbacks call returns a failure that carries
 * the message passed to the constructor. A caller therefore gets completed results with no side
 * effects, and any config or session request surfaces that message as an error.
 */
package de.pellatec.truth;

import android.location.Location;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class LocationManagerImpl implements LocationSource {
    public final String errorMessage;
    public final LocationListener2 locationSource;
    public final LocationStore storage;
    public final LocationCallbacks locationBridge;
    public final LocationState policy;
    public final LocationSettings settings;
    public final LocationTracker tracker;

    public LocationManagerImpl(String errorMessage) {
        this.errorMessage = errorMessage;
        // The validator with its default accuracy limit
        locationSource = new LocationValidator();
        storage = new NoOpLocationStore();
        // Every callback fails with the configured message.
        locationBridge = new LocationCallbacks() {
            @Override
            public Object fetchConfig(Continuation continuation) {
                // Each call builds a new exception from getErrorMessage and returns it wrapped in
                // ResultWrapper.Failure, without throwing it.
                return new ResultWrapper.Failure(new IllegalStateException(LocationManagerImpl.this.getErrorMessage()));
            }

            @Override
            public Object saveConfig(String config, Continuation continuation) {
                return new ResultWrapper.Failure(new IllegalStateException(LocationManagerImpl.this.getErrorMessage()));
            }

            @Override
            public Object updateSession(LocationPayload payload, Session.SessionUpdate update, Continuation continuation) {
                return new ResultWrapper.Failure(new IllegalStateException(LocationManagerImpl.this.getErrorMessage()));
            }
        };
        // getState returns this shared default instance.
        policy = LocationState.Companion.getDefault();
        settings = new NoOpLocationSettings();
        tracker = new NoOpLocationTracker();
    }

    @Override
    public Object onStart(Continuation continuation) {
        // Returning Unit directly, without suspending, makes a coroutine caller resume
        // immediately.
        return Unit.INSTANCE;
    }

    @Override
    public LocationState getState() {
        return this.policy;
    }

    @Override
    public Object onLocationUpdate(Location payload, Continuation continuation) {
        return Unit.INSTANCE;
    }

    @Override
    public Object onStop(Continuation continuation) {
        return Unit.INSTANCE;
    }

    @Override
    public Object onRetry(Continuation continuation) {
        return Unit.INSTANCE;
    }

    @Override
    public kotlinx.coroutines.Job requestLocation(LocationRequest2 request) {
        // Creates a new Job with no parent and starts no work for it, so the request argument is
        // ignored.
        return kotlinx.coroutines.JobKt.Job(null);
    }

    public final String getErrorMessage() {
        return errorMessage;
    }
}
