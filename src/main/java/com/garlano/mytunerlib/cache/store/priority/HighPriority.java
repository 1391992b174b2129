/*
 * Defines a shared singleton Priority whose rank is 1, passed through the two-argument
 * constructor.
 */
package com.garlano.mytunerlib.cache.store.priority;

public final class HighPriority extends Priority {
    public static final HighPriority INSTANCE;

    static {
        INSTANCE = new HighPriority();
    }

    public HighPriority() {
        super(1, 0);
    }
}
