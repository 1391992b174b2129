/*
 * Exposes a location flow, the request config and the current quota state. The nested helper
 * derives the active state from getLocationState: it returns that state only when it is a
 * QuotaState.Active, and null for any other state.
 */
package de.pellatec.truth;

import kotlinx.coroutines.flow.Flow;

public interface LocationStateSource {
    QuotaState.Active getActiveState();

    Flow getLocationFlow();

    LocationRequestConfig getLocationRequest();

    QuotaState getLocationState();

    public abstract static class LocationStateHelper {
        public static QuotaState.Active asActiveState(LocationStateSource source) {
            QuotaState state = source.getLocationState();
            if (state instanceof QuotaState.Active) {
                return (QuotaState.Active) state;
            } else {
                return null;
            }
        }
    }
}
