/*
 * Wraps an upstream Flow. Collecting it collects the upstream with the caller's collector wrapped
 * in a UnitFlowCollector.
 */
package com.garlano.mytunerlib.scheduling;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class UnitFlow implements Flow {
    public final Flow upstream;

    public UnitFlow(Flow targetActivities) {
        this.upstream = targetActivities;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        // The caller's continuation is handed on unchanged, so a suspended upstream resumes this
        // collection through it.
        Object objCollect = this.upstream.collect(new UnitFlowCollector(collector), continuation);
        // Pass on a suspension marker, otherwise finish with Unit
        return objCollect == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? objCollect : Unit.INSTANCE;
    }
}
