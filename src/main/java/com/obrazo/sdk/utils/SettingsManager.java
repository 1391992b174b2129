package com.obrazo.sdk.utils;

import com.obrazo.sdk.networking.beans.response.Settings;

/**
 * Holds the settings last received from the server; null until some arrive.
 */
public class SettingsManager {
    private static final SettingsManager INSTANCE = new SettingsManager();
    private volatile Settings settings;

    public static SettingsManager getInstance() {
        return INSTANCE;
    }

    public Settings getSettings() {
        return settings;
    }

    public void setSettings(Settings settings) {
        this.settings = settings;
    }
}
