/*
 * Receiver ExceptionReporter flushes before each non-cancellation report, then hands each
 * ThrowableState.
 */
package com.garlano.mytunerlib.util;

import com.garlano.mytunerlib.flow.ThrowableState;

public interface ReportSink {

    void flush();

    void report(ThrowableState throwableState);
}
