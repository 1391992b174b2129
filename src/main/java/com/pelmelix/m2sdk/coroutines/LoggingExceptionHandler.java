/*
 * Handles uncaught coroutine failures by reporting each one to M2SDKLogger.logError under the
 * CoroutineScope tag, with the full stack trace text, the throwable and a true flag.
 * CoroutineScopes installs it on every scope except errorScope.
 */
package com.pelmelix.m2sdk.coroutines;

import com.pelmelix.m2sdk.logger.M2SDKLogger;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineExceptionHandler;

public final class LoggingExceptionHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
    public LoggingExceptionHandler(CoroutineExceptionHandler.Key key) {
        super(key);
    }

    @Override
    public final void handleException(CoroutineContext context, Throwable throwable) {
        M2SDKLogger.Companion.logError("CoroutineScope", kotlin.ExceptionsKt.stackTraceToString(throwable), throwable, true);
    }
}
