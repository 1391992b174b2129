/*
 * Converts Kotlin result values into the Result type with its Success and Failure cases, and reads
 * values back out of it.
 */
package com.garlano.mytunerlib.navigation.result;

import com.garlano.mytunerlib.location.Failure;
import com.garlano.mytunerlib.navigation.Result;
import com.garlano.mytunerlib.location.Success;

import kotlin.NoWhenBranchMatchedException;

/**
 * Helpers for creating and reading {@link Result} values.
 */
public abstract class ResultKt {
    /**
     * Returns the Success value or throws the Failure's cause unchanged, checked or not; any other
     * Result subtype throws NoWhenBranchMatchedException.
     */
    public static final Object getOrThrow(Result result) {
        try {
            if (result instanceof Failure) {
                throw ((Failure) result).cause;
            }
            if (!(result instanceof Success)) {
                throw new NoWhenBranchMatchedException();
            }
            return ((Success) result).value;
        } catch (Throwable error) {
            throw sneakyThrow(error);
        }
    }

    public static final Result toResult(Object value) {
        try {
            // throwOnFailure throws the exception held by a Kotlin failure value, which becomes a
            // Failure; any other value, null included, is wrapped as Success unchanged.
            kotlin.ResultKt.throwOnFailure(value);
            return new Success(value);
        } catch (Throwable error) {
            return new Failure(error);
        }
    }

    public static final Object getOrNull(Result result) {
        Success success;
        // Failure yields null, so a null return can mean either a failure or a Success holding
        // null.
        if (result instanceof Failure) {
            success = null;
        } else {
            if (!(result instanceof Success)) {
                throw new NoWhenBranchMatchedException();
            }
            success = (Success) result;
        }
        if (success != null) {
            return success.value;
        }
        return null;
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
