package com.garlano.mytunerlib.core2;

/**
 * Shared singleton with code 3; the second constructor argument is discarded.
 */
public final class IntTagThree extends IntTag {
    public static final IntTagThree INSTANCE = new IntTagThree();

    public IntTagThree() {
        super(3, 0);
    }
}
