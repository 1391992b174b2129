package com.garlano.coreprovider.analytics;

import android.os.Bundle;

/**
 * One analytics back end: events, user properties, monitoring events, the four consent flags and
 * whether collection is on.
 */
public interface AnalyticsTracker {

    void logEvent(String eventName, Bundle eventBundle);

    void setUserProperty(String propertyName, String propertyValue);

    void monitorEvent(String eventName);

    void setFlags(boolean adStorage, boolean adUserData, boolean analyticsStorage, boolean adPersonalization);

    void setAnalyticsCollectionEnabled(boolean enabled);
}
