package com.garlano.mytunerlib.tracking.location;

/** Helpers for folding [Long] hashes into multiplicative combinations. */
public abstract class LongHasher {

    /**
     * Returns ((hash of [longHasher] + [other]) * [multiplier]).
     *
     * @param other      the value to combine
     * @param multiplier the multiplier to use
     */
    public static int combine(long longHasher, int other, int multiplier) {
        // Long.hashCode folds the value as (int) (value ^ (value >>> 32)), and overflow wraps
        // silently.
        return (Long.hashCode(longHasher) + other) * multiplier;
    }
}
