package com.garlano.mytunerlib.location;

import com.garlano.mytunerlib.analytics.flow.IMappedFlow;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class MappedFlow implements Flow {
    public final Flow upstream;

    public MappedFlow(IMappedFlow upstream) {
        this.upstream = upstream;
    }

    @Override
    public final Object collect(FlowCollector downstream, Continuation continuation) {
        Object result = this.upstream.collect(new MappedCollector(downstream), continuation);
        // The suspension marker is passed back unchanged so the caller suspends. Any other result
        // means collection finished, so Unit is returned.
        if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return result;
        }
        return Unit.INSTANCE;
    }
}
