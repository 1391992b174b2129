package com.garlano.mytunerlib.cellinfo.flows;

import com.garlano.mytunerlib.analytics.flow.NetworkFlowProvider;
import com.garlano.mytunerlib.analytics.telephony.flow.TimerEventsFlow;
import com.garlano.mytunerlib.database.TuneFlows;
import com.garlano.mytunerlib.database.TuneItem;
import com.garlano.mytunerlib.database.playerstate.helpers.TimestampValidator;

import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

/**
 * TuneItem pairing a CellInfoRefresher timer with events from a NetworkFlowProvider.
 */
public final class TimerFlowSource implements TuneItem {

    public final long startTime;
    public final long interval;
    public final NetworkFlowProvider source;

    public TimerFlowSource(long startTime, long interval, NetworkFlowProvider source) {
        this.startTime = startTime;
        this.interval = interval;
        this.source = source;
    }

    @Override
    public final long getTuneId() {
        return startTime;
    }

    @Override
    public final Flow observeChanges() {
        return TimestampValidator.isNonNegative(interval) ? timerFlow() : FlowKt.emptyFlow();
    }

    @Override
    public final long getUpdatedAt() {
        return interval;
    }

    @Override
    public final Flow observeSource() {
        return !TimestampValidator.isNonNegative(startTime) ? FlowKt.emptyFlow() : pollFlow();
    }

    public final Flow pollFlow() {
        Flow flow;
        NetworkFlowProvider basked = this.source;
        // availabilityCheck is sampled once, when pollFlow builds the flow. A later change in
        // availability takes effect only in a newly built flow.
        if (((Boolean) basked.availabilityCheck.invoke()).booleanValue()) {
            MutableSharedFlow events = basked.events;
            TimerEventsFlow mapped = new TimerEventsFlow(events);
            flow = mapped;
        } else {
            flow = FlowKt.emptyFlow();
        }
        // Both branches go through FilterCollector, so downstream always sees the same wrapper.
        return new FilterCollector(flow);
    }

    public final Flow timerFlow() {
        // interval is the period handed to buildTuneFlow.
        return TuneFlows.buildTuneFlow(interval, new CellInfoRefresher(this, null));
    }
}
