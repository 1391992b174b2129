package com.garlano.mytunerlib.flow;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.FlowKt;

public final class CollectorWrapper implements FlowCollector {
    public final FlowCollector downstream;

    public CollectorWrapper(FlowCollector collector) {
        this.downstream = collector;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        // Every emitted value must itself be a Flow; any other type fails with ClassCastException.
        Object t = FlowKt.emitAll(this.downstream, (Flow) value, continuation);
        return t == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? t : Unit.INSTANCE;
    }
}
