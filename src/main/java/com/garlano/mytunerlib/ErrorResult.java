/*
 * Carries a failed outcome as a ResultState, keeping the given Throwable as is.
 */
package com.garlano.mytunerlib;

public final class ErrorResult extends ResultState {
    public final Throwable error;

    public ErrorResult(Throwable error) {
        super(null);
        this.error = error;
    }
}
