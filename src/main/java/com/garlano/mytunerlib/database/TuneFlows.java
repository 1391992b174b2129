package com.garlano.mytunerlib.database;

import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

/**
 * Static helpers only; abstract so it is never instantiated directly.
 */
public abstract class TuneFlows {
    // Wraps the given block in a flow driven by PollingCollector
    public static Flow buildTuneFlow(long timestamp, Function1 block) {
        return FlowKt.flow(new PollingCollector(block, timestamp, null));
    }
}
