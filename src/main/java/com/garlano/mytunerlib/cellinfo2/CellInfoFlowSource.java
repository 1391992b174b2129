package com.garlano.mytunerlib.cellinfo2;

import com.garlano.mytunerlib.cellinfo.FlowSourceHolder;
import com.garlano.mytunerlib.cellinfo.TransformingFlow;
import com.garlano.mytunerlib.database.TuneFlows;
import com.garlano.mytunerlib.database.TuneItem;
import com.garlano.mytunerlib.playerstate.ConnectivityTracker;
import com.garlano.mytunerlib.playerstate.RegisterListenerJob;
import com.garlano.mytunerlib.database.playerstate.helpers.TimestampValidator;
import com.garlano.mytunerlib.flow.CollectFlowBlock;
import com.garlano.mytunerlib.flow.MappedFlow;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

/**
 * Here observeChanges runs the timed loader, while observeSource registers a connectivity listener
 * through the holder.
 */
public final class CellInfoFlowSource implements TuneItem {

    public final long startTime;
    public final long interval;
    public final FlowSourceHolder holder;

    public CellInfoFlowSource(long startTime, long interval, FlowSourceHolder holder) {
        this.startTime = startTime;
        this.interval = interval;
        this.holder = holder;
    }

    @Override
    public final long getTuneId() {
        return startTime;
    }

    @Override
    public final Flow observeChanges() {
        return TimestampValidator.isNonNegative(interval) ? pollFlow() : FlowKt.emptyFlow();
    }

    @Override
    public final long getUpdatedAt() {
        return interval;
    }

    @Override
    public final Flow observeSource() {
        return !TimestampValidator.isNonNegative(startTime) ? FlowKt.emptyFlow() : mappedFlow();
    }

    public final Flow mappedFlow() {
        FlowSourceHolder holder = this.holder;
        ConnectivityTracker src = holder.source;
        RegisterListenerJob job = new RegisterListenerJob(src, null);
        Flow conn = FlowKt.callbackFlow(job);
        // holder is used twice: its tracker feeds RegisterListenerJob, and it also maps that job's
        // flow.
        return new TransformingFlow(conn, holder);
    }

    public final Flow pollFlow() {
        // The timed output passes through MappedFlow, then CollectFlowBlock, then FlowKt.flow; each step
        // wraps the one before, so their order matters.
        Flow raw = TuneFlows.buildTuneFlow(interval, new PlayerEventsLoader(this, null));
        MappedFlow mapped = new MappedFlow(raw);
        CollectFlowBlock block = new CollectFlowBlock(mapped, null);
        return FlowKt.flow(block);
    }
}
