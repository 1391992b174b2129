package com.garlano.mytunerlib.data;

/**
 * Highest of the three priority levels (2); shared through the singleton.
 */
public final class HighPriority extends Priority {

    public static final HighPriority INSTANCE = new HighPriority();

    public HighPriority() {
        super(2, 0);
    }
}
