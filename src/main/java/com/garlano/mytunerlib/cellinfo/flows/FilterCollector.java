package com.garlano.mytunerlib.cellinfo.flows;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * Collects upstream through a PushTokenFlow wrapping the downstream collector; unlike its
 * siblings, it takes no mapper.
 */
public final class FilterCollector implements Flow {

    public final Flow upstream;

    public FilterCollector(Flow upstream) {
        this.upstream = upstream;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        FlowCollector downstream = new PushTokenFlow(collector);
        Object collected = upstream.collect(downstream, continuation);
        // Returning COROUTINE_SUSPENDED as is lets suspension reach the caller.
        if (collected == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return collected;
        }
        return Unit.INSTANCE;
    }
}
