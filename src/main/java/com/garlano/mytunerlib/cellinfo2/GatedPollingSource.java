package com.garlano.mytunerlib.cellinfo2;

import com.garlano.mytunerlib.analytics.telephony.flow.GatedPollingEventsFlow;
import com.garlano.mytunerlib.analytics.flow.NetworkFlowProvider;
import com.garlano.mytunerlib.database.TuneFlows;
import com.garlano.mytunerlib.database.TuneItem;
import com.garlano.mytunerlib.database.playerstate.helpers.TimestampValidator;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

/**
 * TuneItem whose polling runs CheckAndRunTask and whose source flow is built from
 * GatedPollingEventsFlow.
 */
public final class GatedPollingSource implements TuneItem {

    public final long startTime;
    public final long interval;
    public final NetworkFlowProvider source;
    public final AtomicBoolean started;

    public GatedPollingSource(long startTime, long interval, NetworkFlowProvider source) {
        this.startTime = startTime;
        this.interval = interval;
        this.source = source;
        this.started = new AtomicBoolean();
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
        return !TimestampValidator.isNonNegative(startTime) ? FlowKt.emptyFlow() : gatedFlow();
    }

    public final Flow gatedFlow() {
        NetworkFlowProvider basked = this.source;
        Flow flow;
        // Availability is sampled once when gatedFlow builds the flow, not on every collection.
        if (((Boolean) basked.availabilityCheck.invoke()).booleanValue()) {
            MutableSharedFlow events = basked.events;
            GatedPollingEventsFlow mapped = new GatedPollingEventsFlow(events);
            flow = mapped;
        } else {
            flow = FlowKt.emptyFlow();
        }
        // Both branches are wrapped in GatedCollector with this instance as the gate.
        return new GatedCollector(flow, this);
    }

    public final Flow pollFlow() {
        // interval is the period handed to buildTuneFlow for CheckAndRunTask.
        return TuneFlows.buildTuneFlow(interval, new CheckAndRunTask(this, null));
    }
}
