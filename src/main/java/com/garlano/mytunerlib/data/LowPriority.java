package com.garlano.mytunerlib.data;

/**
 * Lowest priority level (0); shared through the singleton.
 */
public final class LowPriority extends Priority {

    public static final LowPriority INSTANCE = new LowPriority();

    public LowPriority() {
        super(0, 0);
    }
}
