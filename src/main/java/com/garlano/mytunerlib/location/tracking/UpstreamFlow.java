/*
 * Each collect call builds a fresh TrackingFlowCollector around the caller's collector and hands
 * it to the upstream flow. The upstream drives emission through that wrapper. The call returns
 * Unit unless the upstream suspends.
 */
package com.garlano.mytunerlib.location.tracking;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class UpstreamFlow implements Flow {

    public final Flow upstream;

    public UpstreamFlow(Flow upstream) {
        this.upstream = upstream;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        Object collectResult = upstream.collect(new TrackingFlowCollector(collector), continuation);
        // Pass the suspension marker through, otherwise the collection has finished
        return (collectResult == IntrinsicsKt.getCOROUTINE_SUSPENDED()) ? collectResult : Unit.INSTANCE;
    }
}
