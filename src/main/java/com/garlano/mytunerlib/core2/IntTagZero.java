package com.garlano.mytunerlib.core2;

/**
 * Shared singleton with code 0; the second constructor argument is discarded.
 */
public final class IntTagZero extends IntTag {
    public static final IntTagZero INSTANCE = new IntTagZero();

    public IntTagZero() {
        super(0, 0);
    }
}
