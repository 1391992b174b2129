package com.garlano.mytunerlib.cellinfo;

import com.garlano.mytunerlib.analytics.flow.BatteryLevelReader;
import com.garlano.mytunerlib.database.TuneFlows;
import com.garlano.mytunerlib.database.TuneItem;
import com.garlano.mytunerlib.database.playerstate.helpers.TimestampValidator;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

/**
 * TuneItem whose id is startTime and whose update value is interval.
 */
public final class PollingCellFlow implements TuneItem {

    public final long startTime;
    public final long interval;
    public final BatteryLevelReader source;

    public PollingCellFlow(long startTime, long interval, BatteryLevelReader source) {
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
        // interval serves both as the getUpdatedAt value and as the poll period; an interval the
        // validator rejects turns polling off.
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
        return TuneFlows.buildTuneFlow(interval, new PlayerStateCollector(this, null));
    }
}
