package com.garlano.mytunerlib.util3;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.jvm.functions.Function1;

/**
 * Factory helpers for ExecutorService and Thread instances.
 */
public abstract class ThreadUtils {
    /**
     * Builds a new thread and installs an uncaught-exception handler that
     * dispatches through {@link #dispatchUncaught}.
     *
     * @param nullCheck      Provides the previous UncaughtExceptionHandler for the new thread.
     * @param throwable      Predicate deciding whether an uncaught exception goes to the callback.
     * @param defaultHandler Callback invoked with the exception when the predicate returns true.
     * @param runnable       Work to be executed on the new thread.
     */
    public static final Thread createThread(Function1 nullCheck,
                                                Function1 throwable,
                                                Function1 defaultHandler,
                                                Runnable runnable) {
        // The default factory gives a non-daemon thread at normal priority; the runnable is not
        // started here.
        Thread thread = Executors.defaultThreadFactory().newThread(runnable);
        // The previous handler is read once, with the new thread, before the replacement is
        // installed; a non-handler return throws ClassCastException.
        Thread.UncaughtExceptionHandler handler = (Thread.UncaughtExceptionHandler)nullCheck.invoke(thread);

        // Replaces whatever handler the thread had, keeping the value read above as the fallback.
        thread.setUncaughtExceptionHandler((t, e) ->
                dispatchUncaught(throwable, defaultHandler, handler, t, e));

        return thread;
    }

    /**
     * Creates a fixed-size ExecutorService whose threads are built by {@link #createThread}.
     *
     * @param count             Number of threads in the pool.
     * @param unit              Condition predicate forwarded to each new Thread.
     * @param predicate            Provides the previous UncaughtExceptionHandler for each thread.
     * @param callback        Uncaught exception callback.
     * @return A configured ExecutorService.
     */
    public static final ExecutorService newPool(int count,
                                                Function1 unit,
                                                Function1 predicate,
                                                Function1 callback) {
        // Argument order differs from the signature: predicate becomes createThread's handler
        // supplier and unit becomes its exception test.
        return Executors.newFixedThreadPool(count, runnable ->
                createThread(predicate, unit, callback, runnable));
    }

    /**
     * Dispatches an uncaught exception: if the predicate fires, forwards to the callback;
     * otherwise delegates to the previously registered handler.
     *
     * @param test      Predicate deciding whether the callback handles the exception.
     * @param throwable Exception callback.
     * @param handler   Previous uncaught-exception handler (may be null).
     * @param t         The thread that threw.
     * @param e         The throwable that was thrown.
     */
    public static final void dispatchUncaught(Function1 test,
                                                Function1 throwable,
                                                Thread.UncaughtExceptionHandler handler,
                                                Thread t, Throwable e) {

        // test must return a Boolean; a null result throws NullPointerException on unboxing, and
        // the JVM ignores exceptions thrown from an uncaught-exception handler.
        if ((boolean) test.invoke(e)) {
            throwable.invoke(e);
        } else if (handler != null) {
            handler.uncaughtException(t, e);
        }
    }
}
