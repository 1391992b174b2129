/*
 * Central funnel for throwables. reportThrowable and reportFailure wrap a throwable in a
 * ThrowableState and pass it to the current sink through reportEvent, which skips the instance
 * reported just before. Coroutine cancellations are always rethrown, and a timeout cancellation is
 * reported first. reportFailure asks the policy whether the throwable counts. If it does, it is
 * reported with both flags true, remembered, and rethrown; otherwise it is reported with false
 * flags and the call returns. Sink, policy and the remembered throwables are volatile statics
 * shared by all threads.
 */
package com.garlano.mytunerlib.util;

import com.garlano.mytunerlib.flow.ThrowableState;
import com.garlano.mytunerlib.flow.filter.ExceptionFilter;
import com.garlano.mytunerlib.core.report.CrashLogSender;

import java.lang.ref.WeakReference;
import java.util.concurrent.CancellationException;

import kotlin.Unit;

import kotlinx.coroutines.TimeoutCancellationException;

public final class ExceptionReporter {
    public static final ExceptionReporter INSTANCE = new ExceptionReporter();
    /**
     * Starts as a no-op sink, so reports made before setHandlers are dropped.
     */
    public static volatile ReportSink sink = new NoOpReportSink();
    /**
     * The default answers true for everything, so reportFailure rethrows every non-cancellation
     * failure until setHandlers replaces it.
     */
    public static volatile ExceptionFilter policy = new AlwaysRetryPolicy();
    public static final ThreadLocal threadLocal = new ThreadLocal<>();
    /**
     * Lets reportFailure ignore the throwable it last rethrew if that same instance is passed back
     * to it, for example by an outer caller.
     */
    public static volatile Throwable lastThrowable;
    /**
     * Held weakly so the last reported throwable can still be garbage collected; it is compared by
     * identity only.
     */
    public static volatile WeakReference lastReference;

    /**
     * Unlike reportFailure, this always reports with both flags false and returns normally for
     * anything but a cancellation.
     */
    public static void reportThrowable(Throwable th) {
        if (th instanceof CancellationException) {
            if (th instanceof TimeoutCancellationException) {
                reportEvent(new ThrowableState(th, false, false));
            }
            // sneakyThrow rethrows the original throwable unchanged. The throw keyword only
            // satisfies the compiler's flow analysis, since sneakyThrow never returns.
            throw sneakyThrow(th);
        }
        ReportSink reportSink = sink;
        ThreadLocal threadLocal2 = threadLocal;
        // Any value left in this thread's slot is cleared before the sink is flushed.
        if (threadLocal2.get() != null) {
            threadLocal2.remove();
        }
        reportSink.flush();
        reportEvent(new ThrowableState(th, false, false));
    }

    /**
     * The two volatile writes are separate, so a concurrent report may briefly pair the new policy
     * with the old sink.
     */
    public static void setHandlers(ExceptionFilter exceptionFilter, CrashLogSender crashLogSender) {
        policy = exceptionFilter;
        sink = crashLogSender;
    }

    public static void reportFailure(Throwable th) {
        // Identity check: the instance rethrown by an earlier call returns here without being
        // reported again.
        if (th == lastThrowable) {
            return;
        }
        if (th instanceof CancellationException) {
            if (th instanceof TimeoutCancellationException) {
                reportEvent(new ThrowableState(th, false, false));
            }
            throw sneakyThrow(th);
        }
        boolean shouldReport = policy.shouldReport(th);
        ReportSink reportSink = sink;
        ThreadLocal threadLocal2 = threadLocal;
        if (threadLocal2.get() != null) {
            threadLocal2.remove();
        }
        reportSink.flush();
        // Example: with the default policy, shouldReport is true, giving ThrowableState(th, true,
        // true) followed by a rethrow.
        ThrowableState throwableState = new ThrowableState(th, shouldReport, shouldReport);
        if (shouldReport) {
            // Recorded before reporting and rethrowing, so the same instance coming back hits the
            // early return above.
            lastThrowable = th;
            reportEvent(throwableState);
            throw sneakyThrow(th);
        }
        reportEvent(throwableState);
    }

    /**
     * Returns false without calling the sink when the throwable is the same instance as the last
     * one reported. A null reference or a collected referent compares as null.
     */
    public static boolean reportEvent(ThrowableState throwableState) {
        WeakReference weakReference = lastReference;
        if (throwableState.throwable == (weakReference != null ? (Throwable) weakReference.get() : null)) {
            return false;
        }
        // The weak reference is updated only after the sink returns, so a sink that throws leaves
        // it unchanged.
        sink.report(throwableState);
        Unit unit = Unit.INSTANCE;
        lastReference = new WeakReference(throwableState.throwable);
        return true;
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
