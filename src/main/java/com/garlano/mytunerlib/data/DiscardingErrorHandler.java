package com.garlano.mytunerlib.data;

import com.garlano.mytunerlib.flow.filter.ExceptionFilter;

/**
 * Returns false for every throwable, so nothing passing through this filter is reported.
 */
public final class DiscardingErrorHandler implements ExceptionFilter {
    @Override
    public final boolean shouldReport(Throwable th) {
        return false;
    }
}
