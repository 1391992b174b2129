package com.garlano.mytunerlib.cellinfo.flows;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * Collects upstream through a CellInfoFlow bound to the downstream collector and the owning
 * PollingFlowSource.
 */
public final class MappingCollector implements Flow {

    public final Flow upstream;
    public final PollingFlowSource mapper;

    public MappingCollector(Flow upstream, PollingFlowSource mapper) {
        this.upstream = upstream;
        this.mapper = mapper;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        FlowCollector downstream = new CellInfoFlow(collector, mapper);
        Object collected = upstream.collect(downstream, continuation);
        // Passing COROUTINE_SUSPENDED back lets the caller resume; otherwise completion maps to
        // Unit.
        if (collected == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return collected;
        }
        return Unit.INSTANCE;
    }
}
