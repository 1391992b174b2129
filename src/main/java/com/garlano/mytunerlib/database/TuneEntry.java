/*
 * Immutable TuneItem that holds an id, an update timestamp and a TuneSource. observeChanges turns
 * the timestamp into a polling flow: observeFlow hands updatedAt and a SourceMapper over this
 * entry to TuneFlows.buildTuneFlow, which wraps them in a PollingCollector.
 */
package com.garlano.mytunerlib.database;

import com.garlano.mytunerlib.database.playerstate.helpers.TimestampValidator;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

public final class TuneEntry implements TuneItem {
    public final long tuneId;
    public final long updatedAt;
    public final TuneSource source;

    public TuneEntry(long tuneId, long updatedAt, TuneSource source) {
        this.tuneId = tuneId;
        this.updatedAt = updatedAt;
        this.source = source;
    }

    @Override
    public final long getTuneId() {
        return this.tuneId;
    }

    @Override
    public final long getUpdatedAt() {
        return this.updatedAt;
    }

    @Override
    public final Flow observeChanges() {
        // A negative updatedAt never starts polling; FlowKt.emptyFlow() is returned instead.
        if (TimestampValidator.isNonNegative(this.updatedAt)) {
            return observeFlow();
        }
        return FlowKt.emptyFlow();
    }

    @Override
    public final Flow observeSource() {
        if (TimestampValidator.isNonNegative(this.tuneId)) {
            return FlowKt.emptyFlow();
        }

        return FlowKt.emptyFlow();
    }

    public final Flow observeFlow() {
        // Each call builds a new flow; because it is made with FlowKt.flow, nothing runs until it
        // is collected, and each collector gets its own PollingCollector run.
        return TuneFlows.buildTuneFlow(this.updatedAt, new SourceMapper(this, null));
    }
}
