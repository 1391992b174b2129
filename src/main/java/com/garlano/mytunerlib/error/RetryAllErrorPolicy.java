/*
 * Exception filter whose shouldReport returns true for every throwable, so nothing is ever
 * filtered out.
 */
package com.garlano.mytunerlib.error;

import com.garlano.mytunerlib.flow.filter.ExceptionFilter;

public final class RetryAllErrorPolicy implements ExceptionFilter {
    @Override
    public final boolean shouldReport(Throwable th) {
        return true;
    }
}
