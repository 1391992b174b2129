package com.garlano.mytunerlib.cellinfo.flows;

import com.garlano.mytunerlib.telephony.listener.ListeningCollector;
import com.garlano.mytunerlib.telephony.listener.RegistrationCollector;
import com.garlano.mytunerlib.telephony.listener.TelephonyOperatorSource;
import com.garlano.mytunerlib.database.TuneFlows;
import com.garlano.mytunerlib.database.TuneItem;
import com.garlano.mytunerlib.database.playerstate.helpers.TimestampValidator;

import java.util.concurrent.atomic.AtomicLong;

import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

/**
 * TuneItem whose source flow depends on enablement, SDK level and permission, all checked again on
 * each pollFlow call.
 */
public final class PollingFlowSource implements TuneItem {

    public final long startTime;
    public final long interval;
    public final TelephonyOperatorSource source;
    public final AtomicLong lastEmitTime;

    public PollingFlowSource(long startTime, long interval, TelephonyOperatorSource source) {
        this.startTime = startTime;
        this.interval = interval;
        this.source = source;
        this.lastEmitTime = new AtomicLong(0L);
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
        Flow source;
        TelephonyOperatorSource src = this.source;
        // Checks run in order: enabled, then SDK, then permission. Each invoke() must return a
        // non-null Boolean, or the cast or unboxing throws.
        boolean enabled = ((Boolean) src.enabledCheck.invoke()).booleanValue();
        if (!enabled) {
            source = FlowKt.emptyFlow();
        } else {
            Function0 sdkChecker = src.sdkSChecker;
            boolean isS = ((Boolean) sdkChecker.invoke()).booleanValue();
            // Only this branch needs the permission; the other branch builds ListeningCollector
            // without checking it.
            if (isS) {
                Function0 permChecker = src.permissionChecker;
                boolean hasPerm = ((Boolean) permChecker.invoke()).booleanValue();
                if (hasPerm) {
                    RegistrationCollector rc = new RegistrationCollector(src, null);
                    source = FlowKt.callbackFlow(rc);
                } else {
                    source = FlowKt.emptyFlow();
                }
            } else {
                ListeningCollector lc = new ListeningCollector(src, null);
                source = FlowKt.callbackFlow(lc);
            }
        }
        // Every branch result, including FlowKt.emptyFlow(), ends up wrapped in MappingCollector with this
        // source.
        return new MappingCollector(source, this);
    }

    public final Flow timerFlow() {
        // interval is the period handed to buildTuneFlow for CellInfoFetcher.
        return TuneFlows.buildTuneFlow(interval, new CellInfoFetcher(this, null));
    }
}
