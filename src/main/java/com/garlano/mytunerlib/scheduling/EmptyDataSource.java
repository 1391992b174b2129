/*
 * No-op DataSource. refresh and reload return Unit at once without suspending, observe gives a
 * Flow that completes without emitting, getItems returns an empty list and clear does nothing.
 */
package com.garlano.mytunerlib.scheduling;

import com.garlano.mytunerlib.data2.DataSource;
import com.garlano.mytunerlib.location.request.params.LocationRequest2;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

public final class EmptyDataSource implements DataSource {

    @Override 

    public final Object refresh(Continuation continuation) {
        return Unit.INSTANCE;
    }

    @Override 

    public final Object reload(Continuation continuation) {
        return Unit.INSTANCE;
    }

    @Override 

    public final Flow observe(LocationRequest2 slug) {
        // The request is ignored, so every collector sees immediate completion.
        return FlowKt.emptyFlow();
    }

    @Override 

    public final List getItems() {
        return CollectionsKt.emptyList();
    }

    @Override 

    public final void clear() {}
}
