package com.garlano.mytunerlib.flow

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withTimeout

/**
 * A null result means either a timeout or a null returned by block.
 */
internal class TimeoutWithFallback<T>(
    private val timeMillis: Long,
    private val block: suspend CoroutineScope.() -> T?,
    private val onTimeout: (TimeoutCancellationException) -> Unit,
) : suspend CoroutineScope.() -> T? {
    override suspend fun invoke(scope: CoroutineScope): T? {
        return try {
            withTimeout(timeMillis, block)
        } catch (e: TimeoutCancellationException) {
            // Rethrows if the outer scope is cancelled, so only this block's own timeout becomes
            // null.
            scope.ensureActive()
            onTimeout.invoke(e)
            null
        }
    }
}
