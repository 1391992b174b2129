package com.garlano.mytunerlib.util2;

/**
 * Extends Throwable directly, so catch blocks for Exception do not catch it.
 */
public final class TunesFailure extends Throwable {
    public TunesFailure(String message) {
        super(message);
    }
}
