/*
 * Exposes ApiErrors.shouldSuppressException as a Throwable predicate, which LooperProvider passes
 * to CrashThreads.createThread.
 */
package com.garlano.mytunerlib.location2

import com.garlano.mytunerlib.util3.ApiErrors

internal class SuppressExceptionFilter(errorHandler: ApiErrors) :
    (Throwable) -> Boolean by errorHandler::shouldSuppressException
