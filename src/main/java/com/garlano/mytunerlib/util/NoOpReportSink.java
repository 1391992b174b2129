/*
 * ReportSink whose flush and report do nothing; ExceptionReporter uses it until setHandlers
 * installs another sink.
 */
package com.garlano.mytunerlib.util;

import com.garlano.mytunerlib.flow.ThrowableState;

public final class NoOpReportSink implements ReportSink {
    @Override
    public final void flush() {
    }

    @Override
    public final void report(ThrowableState throwableState) {
    }
}
