package com.garlano.mytunerlib.cellinfo2;

import com.garlano.mytunerlib.telephony.listener.TelephonyOperatorSource;
import com.garlano.mytunerlib.database.TuneFlows;
import com.garlano.mytunerlib.database.TuneItem;
import com.garlano.mytunerlib.database.playerstate.helpers.TimestampValidator;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

/**
 * TuneItem whose changes come from CellInfoFetchTask, run with interval as its period.
 */
public final class PollingSource implements TuneItem {

    public final long startTime;
    public final long interval;
    public final TelephonyOperatorSource source;

    public PollingSource(long startTime, long interval, TelephonyOperatorSource source) {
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
        // An interval the validator rejects yields FlowKt.emptyFlow() and no fetch task.
        return TimestampValidator.isNonNegative(interval) ? pollFlow() : FlowKt.emptyFlow();
    }

    @Override
    public final long getUpdatedAt() {
        return interval;
    }

    @Override
    public final Flow observeSource() {
        return !TimestampValidator.isNonNegative(startTime) ? FlowKt.emptyFlow() : FlowKt.emptyFlow();
    }

    public final Flow pollFlow() {
        return TuneFlows.buildTuneFlow(interval, new CellInfoFetchTask(this, null));
    }
}
