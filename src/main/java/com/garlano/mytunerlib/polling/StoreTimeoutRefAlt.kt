/*
 * A function value that passes each TimeoutCancellationException to
 * ExceptionReporter.storeTimeout.
 */
package com.garlano.mytunerlib.polling

import com.garlano.mytunerlib.util.ExceptionReporter
import kotlinx.coroutines.TimeoutCancellationException

val StoreTimeoutRefAlt: (TimeoutCancellationException) -> Unit = { ExceptionReporter.storeTimeout(it) }
