package com.garlano.mytunerlib.util3;

/**
 * Pairs a long value with an optional, nullable integer code.
 */

public final class CodedValue {
    public final long value;
    /**
     * Nullable, so unboxing it without a null check throws NullPointerException.
     */
    public final Integer statusCode;

    public CodedValue(long value, Integer statusCode) {
        this.value = value;
        this.statusCode = statusCode;
    }
}
