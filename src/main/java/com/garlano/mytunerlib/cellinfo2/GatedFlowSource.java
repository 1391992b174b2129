package com.garlano.mytunerlib.cellinfo2;

import com.garlano.mytunerlib.analytics.telephony.flow.GatedEventsFlow;
import com.garlano.mytunerlib.analytics.flow.NetworkFlowProvider;
import com.garlano.mytunerlib.database.TuneFlows;
import com.garlano.mytunerlib.database.TuneItem;
import com.garlano.mytunerlib.database.playerstate.helpers.TimestampValidator;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

/**
 * TuneItem whose polling runs CheckAndRunRequest and whose source flow is built from
 * GatedEventsFlow.
 */
public final class GatedFlowSource implements TuneItem {

    public final long startTime;
    public final long interval;
    public final NetworkFlowProvider source;
    public final AtomicBoolean started;

    public GatedFlowSource(long startTime, long interval, NetworkFlowProvider source) {
        this.startTime = startTime;
        this.interval = interval;
        this.source = source;
        this.started = new AtomicBoolean(false);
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
        // Availability is read once per gatedFlow call; a change afterwards needs a new flow.
        if (((Boolean) basked.availabilityCheck.invoke()).booleanValue()) {
            MutableSharedFlow events = basked.events;
            GatedEventsFlow mapped = new GatedEventsFlow(events);
            flow = mapped;
        } else {
            flow = FlowKt.emptyFlow();
        }
        // Whichever branch is taken, MappingFlow gets this instance as its mapper.
        return new MappingFlow(flow, this);
    }

    public final Flow pollFlow() {
        // interval is the period handed to buildTuneFlow for CheckAndRunRequest.
        return TuneFlows.buildTuneFlow(interval, new CheckAndRunRequest(this, null));
    }
}
