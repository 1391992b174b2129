package com.garlano.mytunerlib.location;

/**
 * Result that holds the Throwable that ended the operation.
 */
public final class Failure implements Result {
    public final Throwable cause;

    public Failure(Throwable cause) {
        this.cause = cause;
    }
}
