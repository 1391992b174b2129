package com.garlano.mytunerlib.util3;

import java.util.List;

/**
 * Holds a list of items together with a start time, an end time and two flags.
 */
public final class SyncConfig {
    public final List items;
    public final long startTime;
    public final long endTime;
    public final boolean enabled;
    public final boolean active;

    // The second argument is not stored.
    public SyncConfig(List items, long unused, long startTime, long endTime, boolean enabled, boolean active) {
        // The list reference is stored as passed, not copied, so later changes by the caller show
        // through here.
        this.items = items;
        this.startTime = startTime;
        this.endTime = endTime;
        this.enabled = enabled;
        this.active = active;
    }
}
