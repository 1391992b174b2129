// Stand-in for the AppLovin SDK entry point (its version; one instance, initialized locally, with its settings).
package com.applovin.sdk;

import android.content.Context;

public class AppLovinSdk {
    public static final String VERSION = "12.4.0";
    private static AppLovinSdk instance;
    private final AppLovinSdkSettings settings = new AppLovinSdkSettings();
    private volatile boolean initialized;

    protected AppLovinSdk() {}

    public static synchronized AppLovinSdk getInstance(Context context) {
        if (instance == null) instance = new AppLovinSdk();
        return instance;
    }

    public AppLovinSdkSettings getSettings() { return settings; }

    public void initializeSdk() { initialized = true; }

    public boolean isInitialized() { return initialized; }
}
