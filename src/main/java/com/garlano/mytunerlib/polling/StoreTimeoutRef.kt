/*
 * A function value that forwards a coroutine timeout exception to ExceptionReporter.storeTimeout.
 */
package com.garlano.mytunerlib.polling

import com.garlano.mytunerlib.util.ExceptionReporter
import kotlinx.coroutines.TimeoutCancellationException

val StoreTimeoutRef: (TimeoutCancellationException) -> Unit = { ExceptionReporter.storeTimeout(it) }
