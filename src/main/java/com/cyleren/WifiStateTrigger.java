/*
 * Maps each Wi-Fi on or off state to its TriggerType, fixed at construction and read through
 * getTriggerType.
 */
package com.cyleren;

import org.jetbrains.annotations.NotNull;

public enum WifiStateTrigger {
    ON(TriggerType.WIFI_ON),
    OFF(TriggerType.WIFI_OFF);

    @NotNull
    private final TriggerType triggerType;

    WifiStateTrigger(@NotNull TriggerType triggerType) {
        this.triggerType = triggerType;
    }

    @NotNull
    public final TriggerType getTriggerType() {
        return this.triggerType;
    }
}
