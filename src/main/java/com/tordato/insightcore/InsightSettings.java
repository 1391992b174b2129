/*
 * Provides a singleton whose debug and tracking switches accept a flag and do no work.
 */
package com.tordato.insightcore;

public final class InsightSettings {

    public static final InsightSettings inst = new InsightSettings();

    public final void setDebugEnabled(boolean enabled) {
    }

    public final void setTrackingEnabled(boolean enabled) {
    }
}
