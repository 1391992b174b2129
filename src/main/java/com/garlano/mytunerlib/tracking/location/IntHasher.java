package com.garlano.mytunerlib.tracking.location;

/** Helpers for folding [Int] hashes into multiplicative combinations. */
public abstract class IntHasher {

    /**
     * Returns ((hash of [intHasher] + [other]) * [multiplier]).
     *
     * @param other      the value to combine
     * @param multiplier the multiplier to use
     */
    public static int combine(int intHasher, int other, int multiplier) {
        // Integer.hashCode returns the value itself. Overflow in the addition or multiplication
        // wraps silently.
        return (Integer.hashCode(intHasher) + other) * multiplier;
    }
}
