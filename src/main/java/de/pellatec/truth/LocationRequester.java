/*
 * Requests and removes location updates, either as a Flow or through a PendingIntent with a force
 * flag. It can also await a single location, given a timeout, a priority and a maximum age.
 */
package de.pellatec.truth;

import android.app.PendingIntent;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

public interface LocationRequester {
    kotlinx.coroutines.Deferred removeUpdates(PendingIntent pendingIntent);

    Flow locationUpdates(LocationRequestParams params);

    kotlinx.coroutines.Deferred requestUpdates(LocationRequestParams params, PendingIntent pendingIntent, boolean force);

    Object awaitLocation(long timeout, int priority, long maxAge, Continuation continuation);
}
