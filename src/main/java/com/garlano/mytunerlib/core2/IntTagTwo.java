package com.garlano.mytunerlib.core2;

/**
 * Shared singleton with code 2; the second constructor argument is discarded.
 */
public final class IntTagTwo extends IntTag {
    public static final IntTagTwo INSTANCE = new IntTagTwo();

    public IntTagTwo() {
        super(2, 0);
    }
}
