/*
 * ExceptionFilter answering true for every throwable; ExceptionReporter installs it as its default
 * policy.
 */
package com.garlano.mytunerlib.util;

import com.garlano.mytunerlib.flow.filter.ExceptionFilter;

public final class AlwaysRetryPolicy implements ExceptionFilter {
    @Override
    public final boolean shouldReport(Throwable th) {
        return true;
    }
}
