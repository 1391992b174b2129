/*
 * Defines the Adjust tracking contract: start it with a token, an environment, a log level and an
 * attribution callback, then report attribution and events.
 */
package com.tordato.adjust;

import android.app.Application;

import kotlin.jvm.functions.Function1;

public interface AdjustTracker {
    void initialize(Application application, String appToken, String environment, boolean logLevelVerbose, Function1 onAttributionChangeListener);
    void setAttribution(double pAdfKey, String pReason);

    void trackEvent(String eventName, long revenueKey, String reason);
}
