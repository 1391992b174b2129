package com.garlano.mytunerlib.cellinfo2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * Collects upstream through a RecordFlow bound to the downstream collector and the owning
 * GatedPollingSource.
 */
public final class GatedCollector implements Flow {

    public final Flow upstream;
    public final GatedPollingSource gate;

    public GatedCollector(Flow upstream, GatedPollingSource gate) {
        this.upstream = upstream;
        this.gate = gate;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        FlowCollector downstream = new RecordFlow(collector, gate);
        Object collected = upstream.collect(downstream, continuation);
        // Propagating COROUTINE_SUSPENDED lets the caller resume later; a finished collect yields
        // Unit.
        if (collected == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return collected;
        }
        return Unit.INSTANCE;
    }
}
