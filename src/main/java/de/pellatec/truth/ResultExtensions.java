/*
 * Narrows a ResultWrapper to its Success case. A Failure gives null and a Success is returned as
 * it is. Any other implementation, or a null argument, throws NoWhenBranchMatchedException.
 */
package de.pellatec.truth;

import kotlin.NoWhenBranchMatchedException;

public abstract class ResultExtensions {
    public static final ResultWrapper.Success successOrNull(ResultWrapper result) {
        ResultWrapper.Success success;
        if (result instanceof ResultWrapper.Failure) {
            success = null;
        } else {
            if (!(result instanceof ResultWrapper.Success)) {
                throw new NoWhenBranchMatchedException();
            }

            success = (ResultWrapper.Success) result;
        }

        return success;
    }
}
