package com.garlano.mytunerlib.data;

/**
 * Middle priority level (1), between LowPriority and HighPriority.
 */
public final class MediumPriority extends Priority {

    public static final MediumPriority INSTANCE = new MediumPriority();

    public MediumPriority() {
        super(1, 0);
    }
}
