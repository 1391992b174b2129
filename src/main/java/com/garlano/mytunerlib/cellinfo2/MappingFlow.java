package com.garlano.mytunerlib.cellinfo2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * Collects upstream through a RadioStateFlow bound to the downstream collector and the owning
 * GatedFlowSource.
 */
public final class MappingFlow implements Flow {

    public final Flow upstream;
    public final GatedFlowSource mapper;

    public MappingFlow(Flow upstream, GatedFlowSource mapper) {
        this.upstream = upstream;
        this.mapper = mapper;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        FlowCollector downstream = new RadioStateFlow(collector, mapper);
        Object collected = upstream.collect(downstream, continuation);
        // COROUTINE_SUSPENDED goes back unchanged so the caller can resume; completion yields
        // Unit.
        if (collected == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return collected;
        }
        return Unit.INSTANCE;
    }
}
