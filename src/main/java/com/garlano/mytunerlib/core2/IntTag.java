package com.garlano.mytunerlib.core2;

/**
 * Abstract base for singleton tags that each carry a fixed integer code.
 */
public abstract class IntTag {
    public final int code;

    public IntTag(int code) {
        this.code = code;
    }

    /**
     * The second argument is ignored; only code is stored.
     */
    public IntTag(int code, int ignored) {
        this(code);
    }
}
