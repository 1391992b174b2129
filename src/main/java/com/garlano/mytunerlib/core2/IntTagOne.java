package com.garlano.mytunerlib.core2;

/**
 * Shared singleton with code 1; the second constructor argument is discarded.
 */
public final class IntTagOne extends IntTag {
    public static final IntTagOne INSTANCE = new IntTagOne();

    public IntTagOne() {
        super(1, 0);
    }
}
