package com.garlano.mytunerlib.cellinfo;

import com.garlano.mytunerlib.playerstate.ConnectivityTracker;

/**
 * Carries the ConnectivityTracker that TransformingFlow and CellInfoFlowSource read.
 */
public final class FlowSourceHolder {

    public final ConnectivityTracker source;

    public FlowSourceHolder(ConnectivityTracker source) {
        this.source = source;
    }
}
