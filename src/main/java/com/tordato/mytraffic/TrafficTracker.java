/*
 * Provides a singleton whose loadTraffic and startTracking take the application and a callback but
 * have empty bodies, so the callbacks are never invoked.
 */
package com.tordato.mytraffic;

import android.app.Application;

import kotlin.jvm.functions.Function1;

public final class TrafficTracker {

    public static final TrafficTracker inst = new TrafficTracker();

    public final void loadTraffic(Application application, Function1 callback) {
    }

    public final void startTracking(Application application, String key, Function1 callback) {
    }
}
