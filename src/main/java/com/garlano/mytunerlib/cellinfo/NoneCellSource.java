package com.garlano.mytunerlib.cellinfo;

/**
 * Holds no state, so the shared INSTANCE can serve every caller.
 */
public final class NoneCellSource extends BaseSource {
    public static final NoneCellSource INSTANCE = new NoneCellSource();
    public NoneCellSource() { super(0); }
}
