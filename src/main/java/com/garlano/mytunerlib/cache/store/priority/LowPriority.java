/*
 * Defines a shared singleton Priority whose rank is 0, passed through the two-argument
 * constructor.
 */
package com.garlano.mytunerlib.cache.store.priority;

public final class LowPriority extends Priority {
    public static final LowPriority INSTANCE;

    static {
        INSTANCE = new LowPriority();
    }

    public LowPriority() {
        super(0, 0);
    }
}
