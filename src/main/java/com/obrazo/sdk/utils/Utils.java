package com.obrazo.sdk.utils;

import android.os.PowerManager;

import com.obrazo.sdk.networking.beans.request.ShortFormVideoMetric;

public class Utils {
    /**
     * Copies the states the measurement ran in onto the metric, with the power state read now.
     */
    public static void fillMeasurementState(ShortFormVideoMetric metric, String appState, String triggerSource,
                                            PowerManager powerManager, boolean isForeground, String deviceState,
                                            String networkState, String batteryState, String extraState) {
        metric.appState = appState;
        metric.triggerSource = triggerSource;
        metric.isForeground = isForeground;
        metric.deviceState = deviceState;
        metric.networkState = networkState;
        metric.batteryState = batteryState;
        metric.extraState = extraState;
        if (powerManager != null) {
            metric.powerSaveMode = powerManager.isPowerSaveMode();
            metric.interactive = powerManager.isInteractive();
        }
    }
}
