/*
 * A LocationTracker that tracks nothing. Every flow is empty, start and stop finish at once with
 * Unit, and handleLocation and the three-argument requestLocation return null. The two-argument
 * requestLocation and getActiveState are routed to the interface's DefaultImpls. toPayload builds
 * a payload from the optional entry.
 */
package de.pellatec.truth;

import android.content.Context;
import android.location.Location;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

public final class NoOpLocationTracker implements LocationTracker {
    @Override
    public Object handleLocation(Location location, Continuation continuation) {
        return null;
    }

    @Override
    public Flow getUpdatesFlow() {
        return FlowKt.emptyFlow();
    }

    @Override
    public Object requestLocation(RequestType type, QuotaState state, Continuation continuation) {
        return null;
    }

    @Override
    public Flow getLocationFlow() {
        return FlowKt.emptyFlow();
    }

    @Override
    public Flow getStatusFlow() {
        return FlowKt.emptyFlow();
    }

    @Override
    public QuotaState getLocationState() {
        // Always Inactive; toPayload writes this same state's code.
        return QuotaState.Inactive.INSTANCE;
    }

    @Override
    public Object stop(Context context, Continuation continuation) {
        return Unit.INSTANCE;
    }

    @Override
    public Flow getEventsFlow() {
        return FlowKt.emptyFlow();
    }

    @Override
    public Object requestLocation(RequestType type, Continuation continuation) {
        // Calls LocationTracker's DefaultImpls, passing this tracker as the receiver.
        return LocationTracker.DefaultImpls.requestLocation(this, type, continuation);
    }

    @Override
    public LocationPayload toPayload(Location location, LocationRequestConfig config, QuotaState state, LocationEntry entry) {
        int configCode = ((LocationRequestConfig.Defaults) null).NONE.getCode();
        int stateCode = QuotaState.Inactive.INSTANCE.getCode();
        String postalCode = entry != null ? entry.getPostalCode() : null;
        String countryCode = entry != null ? entry.getCountryCode() : null;
        // Both coordinates are Double.MAX_VALUE and the sixth argument is an empty string; postal
        // and country codes come from entry, or are null when entry is null.
        return new LocationPayload(Double.MAX_VALUE, Double.MAX_VALUE, configCode, stateCode, postalCode, "", countryCode);
    }

    @Override
    public Object start(Context context, Continuation continuation) {
        return Unit.INSTANCE;
    }

    @Override
    public Flow locationUpdates(LocationRequestParams params) {
        return FlowKt.emptyFlow();
    }

    @Override
    public LocationRequestConfig getLocationRequest() {
        return ((LocationRequestConfig.Defaults) null).NONE;
    }

    @Override
    public QuotaState.Active getActiveState() {
        return LocationTracker.DefaultImpls.getActiveState(this);
    }
}
