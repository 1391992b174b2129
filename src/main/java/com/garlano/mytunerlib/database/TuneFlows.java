package com.garlano.mytunerlib.database;

import kotlin.jvm.functions.l;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.j;

/**
 * Static helpers only; abstract so it is never instantiated directly.
 */
public abstract class TuneFlows {
    // Wraps the given block in a flow driven by PollingCollector
    public static Flow buildTuneFlow(long timestamp, l block) {
        return j.B(new PollingCollector(block, timestamp, null));
    }
}
