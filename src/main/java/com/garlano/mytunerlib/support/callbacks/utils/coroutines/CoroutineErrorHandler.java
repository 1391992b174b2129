/*
 * Coroutine exception handler that createScope installs when no handler is supplied. It passes
 * each uncaught coroutine exception to the shared CoroutineScopeHolder.handler.
 */
package com.garlano.mytunerlib.support.callbacks.utils.coroutines;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CoroutineExceptionHandler;

public final class CoroutineErrorHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {

    public CoroutineErrorHandler(CoroutineExceptionHandler.Key key) {
        super(key);
    }

    @Override
    public final void handleException(CoroutineContext context, Throwable throwable) {
        // Without a global handler the exception is rethrown unchanged
        Function1 block = CoroutineScopeHolder.handler;
        // The volatile field is read once into a local, so the check and the call always see the
        // same value.
        if (block == null) {
            throw sneakyThrow(throwable);
        }

        block.invoke(throwable);
    }

    /**
     * Rethrows any throwable, checked ones included, without wrapping it; the return type only
     * lets callers write throw.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
