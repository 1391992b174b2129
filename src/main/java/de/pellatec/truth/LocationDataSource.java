/*
 * Suspending storage operations for locations: insert a list, read or remove one by numeric ID, or
 * remove a list, each taking a continuation.
 */
package de.pellatec.truth;

import java.util.List;

import kotlin.coroutines.Continuation;

public interface LocationDataSource {

    public Object insertLocations(List data, Continuation continuation);

    public Object getLocation(long id, Continuation continuation);

    public Object removeLocation(long id, Continuation continuation);

    public Object removeLocations(List list, Continuation continuation);
}
