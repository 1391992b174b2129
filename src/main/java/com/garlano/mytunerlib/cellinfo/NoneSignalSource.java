package com.garlano.mytunerlib.cellinfo;

/**
 * Stateless like NoneCellSource; reuse INSTANCE instead of building new ones.
 */
public final class NoneSignalSource extends BaseSource {
    public static final NoneSignalSource INSTANCE = new NoneSignalSource();
    public NoneSignalSource() { super(0); }
}
