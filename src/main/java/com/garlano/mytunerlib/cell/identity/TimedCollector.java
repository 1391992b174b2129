package com.garlano.mytunerlib.cell.identity;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * Flow that wraps every downstream collector so each emission passes through the sampler with the
 * given timeout.
 */
public final class TimedCollector implements Flow {

    public final Flow upstream;

    public final CellTowerRepository sampler;

    public final long timeoutMillis;

    public TimedCollector(Flow upstream, CellTowerRepository sampler, long timeoutMillis) {
        this.upstream = upstream;
        this.sampler = sampler;
        this.timeoutMillis = timeoutMillis;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        // A new wrapper is built on every collect call, so separate collections share no
        // per-collection state.
        CellInfoFlowCollector timedCollector = new CellInfoFlowCollector(collector, sampler, timeoutMillis);
        Object result = upstream.collect(timedCollector, continuation);
        // The suspension marker must go back unchanged, or the caller would resume too early.
        return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
    }
}
