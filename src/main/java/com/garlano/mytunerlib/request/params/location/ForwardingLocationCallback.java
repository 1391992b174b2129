/*
 * Receives location results and removes null entries and mock fixes. It forwards the surviving
 * list to the SendLocationListAction given at construction. The action runs only when at least one
 * location is left, so a null result or an all-mock batch produces no call at all.
 */
package com.garlano.mytunerlib.request.params.location;

import android.location.Location;

import com.garlano.mytunerlib.location2.SendLocationListAction;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;

import java.util.ArrayList;
import java.util.Collection;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

public final class ForwardingLocationCallback extends LocationCallback {

    public final Function1 callback;

    public ForwardingLocationCallback(SendLocationListAction listAction) {
        this.callback = listAction;
    }

    @Override
    public final void onLocationResult(LocationResult locationResult) {
        Collection filteredLocations;
        // A null result maps to an empty list, which skips the callback below.
        if (locationResult == null) {
            filteredLocations = CollectionsKt.emptyList();
        } else {
            Iterable originLocations = CollectionsKt.filterNotNull(locationResult.getLocations());
            ArrayList validLocations = new ArrayList<>();
            // Mock locations are dropped
            for (Location location : (Iterable<Location>) originLocations) {
                // Nulling a mock fix lets the single non-null check below both drop it and keep
                // real fixes.
                if (LocationUtils.isMockLocation(location)) {
                    location = null;
                }
                if (location != null) {
                    validLocations.add(location);
                }
            }
            filteredLocations = validLocations;
        }
        if (!filteredLocations.isEmpty()) callback.invoke(filteredLocations);
    }
}
