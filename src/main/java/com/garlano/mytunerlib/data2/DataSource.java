/*
 * Contract for a source with suspending refresh and reload, a Flow per LocationRequest2, an item
 * list and a clear.
 */
package com.garlano.mytunerlib.data2;

import com.garlano.mytunerlib.location.request.params.LocationRequest2;

import java.util.List;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public interface DataSource {

    Object refresh(Continuation continuation);

    Object reload(Continuation continuation);

    Flow observe(LocationRequest2 locationRequest);

    List getItems();

    void clear();
}
