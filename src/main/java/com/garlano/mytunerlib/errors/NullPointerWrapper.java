package com.garlano.mytunerlib.errors;

/**
 * Named subclass of RuntimeException wrapping a NullPointerException.
 */
public final class NullPointerWrapper extends RuntimeException {
    /**
     * Unchecked, so callers need not declare it; the original exception stays available through
     * getCause().
     */
    public NullPointerWrapper(NullPointerException cause) {
        super(cause);
    }
}
