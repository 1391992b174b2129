/*
 * Implements AdjustTracker with methods that do nothing. Callers can then use one shared instance
 * and call any tracking method with no effect when real Adjust reporting is not wanted.
 */
package com.tordato.adjust;

import android.app.Application;

import kotlin.jvm.functions.Function1;

public final class NoOpAdjustTracker implements AdjustTracker {
    /**
     * The class holds no state, so a single shared instance is enough.
     */
    public static final NoOpAdjustTracker INSTANCE = new NoOpAdjustTracker();

    @Override
    public void initialize(Application application, String appToken, String environment, boolean logLevelVerbose, Function1 onAttributionChangeListener) {
        // No-op
    }

    @Override
    public void setAttribution(double pAdfKey, String pReason) {
        // No-op
    }

    @Override
    public void trackEvent(String eventName, long revenueKey, String reason) {
        // No-op
    }
}
