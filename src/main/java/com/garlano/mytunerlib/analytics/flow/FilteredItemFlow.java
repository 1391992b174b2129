package com.garlano.mytunerlib.analytics.flow;

import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.Flow;

public final class FilteredItemFlow implements Flow {

    public final Flow upstream;

    public FilteredItemFlow(MutableSharedFlow upstream) {
        this.upstream = upstream;
    }

    @Override
    public final Object collect(kotlinx.coroutines.flow.FlowCollector collector, kotlin.coroutines.Continuation continuation) {
        // The downstream collector is wrapped in ItemFilter, which sees every upstream value
        // first.
        final Object valueCollect = upstream.collect(new ItemFilter(collector), continuation);
        // The upstream result is returned only when it equals COROUTINE_SUSPENDED; any other result is replaced
        // by Unit.INSTANCE.
        return valueCollect == kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED() ? valueCollect : kotlin.Unit.INSTANCE;
    }

}
