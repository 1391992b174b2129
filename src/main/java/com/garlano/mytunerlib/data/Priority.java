package com.garlano.mytunerlib.data;

/**
 * Holds an ordering level: 0 is low, 1 medium, 2 high.
 */
public abstract class Priority {

    public final int priority;

    public Priority(int priority) {
        this.priority = priority;
    }

    /**
     * The second argument is accepted but has no effect.
     */
    public Priority(int p, int defaultMask) {
        this(p);
    }
}
