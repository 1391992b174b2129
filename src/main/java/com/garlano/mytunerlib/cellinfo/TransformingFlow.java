package com.garlano.mytunerlib.cellinfo;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * Collects upstream through a PlaybackEventFlow built from the downstream collector and the
 * mapper.
 */
public final class TransformingFlow implements Flow {

    public final Flow upstream;
    public final FlowSourceHolder mapper;

    public TransformingFlow(Flow upstream, FlowSourceHolder mapper) {
        this.upstream = upstream;
        this.mapper = mapper;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        FlowCollector downstream = new PlaybackEventFlow(collector, mapper);
        Object collected = upstream.collect(downstream, continuation);
        // COROUTINE_SUSPENDED must go back unchanged so the caller resumes later; a finished
        // collect yields Unit.
        if (collected == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return collected;
        }
        return Unit.INSTANCE;
    }
}
