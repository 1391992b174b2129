// Stand-in for Firebase Analytics (minimal: events and user properties are kept in memory, nothing
// is sent).
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;
    private final List<String> events = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, String> userProperties = Collections.synchronizedMap(new LinkedHashMap<>());

    private final Map<ConsentType, ConsentStatus> consent = Collections.synchronizedMap(new LinkedHashMap<>());
    private volatile boolean collectionEnabled = true;

    public enum ConsentType { AD_STORAGE, AD_USER_DATA, ANALYTICS_STORAGE, AD_PERSONALIZATION }

    public enum ConsentStatus { GRANTED, DENIED }

    private FirebaseAnalytics() {}

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) instance = new FirebaseAnalytics();
        return instance;
    }

    public void logEvent(String name, Bundle params) { if (collectionEnabled) events.add(name); }

    public void setAnalyticsCollectionEnabled(boolean enabled) { collectionEnabled = enabled; }

    public void setConsent(Map<ConsentType, ConsentStatus> consentSettings) { consent.putAll(consentSettings); }

    public Map<ConsentType, ConsentStatus> getConsent() { return new LinkedHashMap<>(consent); }

    public void setUserProperty(String name, String value) { userProperties.put(name, value); }

    public List<String> getLoggedEvents() { return new ArrayList<>(events); }

    public Map<String, String> getUserProperties() { return new LinkedHashMap<>(userProperties); }
}
