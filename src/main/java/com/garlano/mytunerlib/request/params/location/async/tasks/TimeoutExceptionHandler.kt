/*
 * Timeout callback for awaitWithTimeout's onTimeout parameter that discards the exception and does
 * nothing.
 */
package com.garlano.mytunerlib.request.params.location.async.tasks

import kotlinx.coroutines.TimeoutCancellationException

internal object TimeoutExceptionHandler : (TimeoutCancellationException) -> Unit
{
	override fun invoke(timeoutException: TimeoutCancellationException) = Unit
}
