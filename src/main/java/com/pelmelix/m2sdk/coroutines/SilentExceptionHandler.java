/*
 * Swallows uncaught coroutine failures: it builds the stack trace string and discards it, so
 * failures on errorScope, the only scope that uses it, produce no output here.
 */
package com.pelmelix.m2sdk.coroutines;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineExceptionHandler;

public final class SilentExceptionHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
    public SilentExceptionHandler(CoroutineExceptionHandler.Key key) {
        super(key);
    }

    @Override
    public final void handleException(CoroutineContext context, Throwable throwable) {
        kotlin.ExceptionsKt.stackTraceToString(throwable);
    }
}
