package com.garlano.coreprovider.analytics;

import android.content.Context;
import android.os.Bundle;

import timber.log.Timber;

/**
 * The app's tracker, bound to the application context: reports each event and property to the
 * log while collection is enabled.
 */
public class ContextAnalyticsTracker implements AnalyticsTracker {

    private final Context context;
    private boolean enabled = true;

    public ContextAnalyticsTracker(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    @Override
    public void logEvent(String eventName, Bundle eventBundle) {
        if (enabled) Timber.tag("Analytics").d("event %s %s", eventName, eventBundle);
    }

    @Override
    public void setUserProperty(String propertyName, String propertyValue) {
        if (enabled) Timber.tag("Analytics").d("property %s=%s", propertyName, propertyValue);
    }

    @Override
    public void monitorEvent(String eventName) {
        Timber.tag("Analytics").d("monitor %s", eventName);
    }

    @Override
    public void setFlags(boolean adStorage, boolean adUserData, boolean analyticsStorage, boolean adPersonalization) {
        Timber.tag("Analytics").d("consent flags %b %b %b %b", adStorage, adUserData, analyticsStorage, adPersonalization);
    }

    @Override
    public void setAnalyticsCollectionEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
