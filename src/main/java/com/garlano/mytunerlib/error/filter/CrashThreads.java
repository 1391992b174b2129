package com.garlano.mytunerlib.error.filter;

import android.os.HandlerThread;

import kotlin.jvm.functions.Function1;

public abstract class CrashThreads {
    public static final HandlerThread createThread(Function1 callback) {
        // The thread is named after System.nanoTime().
        HandlerThread handlerThread = new HandlerThread(String.valueOf(System.nanoTime()));
        // The handler is set before start so that throwables from the thread's first moment are
        // covered.
        handlerThread.setUncaughtExceptionHandler(
                (thread, e) -> handleUncaught(callback, thread, e)
        );
        handlerThread.start();
        return handlerThread;
    }

    public static final void handleUncaught(Function1 callback, Thread thread, Throwable e) {
        // If the callback returns false, the throwable is rethrown unchanged. If it returns true,
        // the throwable is swallowed. A non-Boolean result fails the cast.
        if (!((Boolean) callback.invoke(e))) {
            throw sneakyThrow(e);
        }
    }

    // Rethrows the throwable unchanged without declaring it as checked.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
