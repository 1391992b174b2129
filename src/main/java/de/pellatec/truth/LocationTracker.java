package de.pellatec.truth;

import android.content.Context;
import android.location.Location;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/**
 * Tracks the device's location for the SDK; Object returns follow the Kotlin suspend convention.
 */
public interface LocationTracker extends LocationStateSource {
    Object start(Context context, Continuation continuation);
    Object stop(Context context, Continuation continuation);
    Object handleLocation(Location location, Continuation continuation);
    Object requestLocation(RequestType type, QuotaState state, Continuation continuation);
    Object requestLocation(RequestType type, Continuation continuation);
    Flow locationUpdates(LocationRequestParams params);
    Flow getUpdatesFlow();
    Flow getStatusFlow();
    Flow getEventsFlow();
    LocationPayload toPayload(Location location, LocationRequestConfig config, QuotaState state, LocationEntry entry);

    final class DefaultImpls {
        private DefaultImpls() {
        }

        /** A request without a state runs under the tracker's current one. */
        public static Object requestLocation(LocationTracker tracker, RequestType type, Continuation continuation) {
            return tracker.requestLocation(type, tracker.getLocationState(), continuation);
        }

        public static QuotaState.Active getActiveState(LocationTracker tracker) {
            return LocationStateSource.LocationStateHelper.asActiveState(tracker);
        }
    }
}
