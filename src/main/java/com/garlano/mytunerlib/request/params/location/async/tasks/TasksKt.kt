/*
 * Bridges Play services Task objects into coroutines. asDeferred copies a task's outcome into a
 * CompletableDeferred. awaitCancellable suspends until the task ends, optionally tying coroutine
 * cancellation to a token. awaitWithTimeout bounds that wait and returns null on expiry.
 */
package com.garlano.mytunerlib.request.params.location.async.tasks

import com.garlano.mytunerlib.app.common.util.concurrent.executor.direct.DirectExecutor
import com.google.android.gms.tasks.CancellationTokenSource
import com.google.android.gms.tasks.Task
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeout

internal fun <T> Task<T>.asDeferred(): DelegatingJob<T>
    = DelegatingJob(CompletableDeferred<T>().apply {
  if (this@asDeferred.isComplete) {
    // The task is already complete: transfer its result right away.
    transferTaskResult(this@apply, this@asDeferred)
  } else {
    // Task still running: the listener transfers the outcome once it finishes.
    this@asDeferred.addOnCompleteListener(DirectExecutor.instance) {
      transferTaskResult(this@apply, this@asDeferred)
    }
  }
})

internal suspend fun <T> Task<T>.awaitWithTimeout(
    timeoutMillis: Long,
    onTimeout: (TimeoutCancellationException) -> Unit,
): T? {
  return try {
    withTimeout<T>(timeoutMillis) {
      // No token is passed, so a timeout cancels only the wait, not the underlying task.
      awaitCancellable(null)
    }
  } catch (timeoutException: TimeoutCancellationException) {
    onTimeout(timeoutException)
    // Only a timeout becomes null; the task's own exceptions and cancellations still propagate.
    return null
  }
}

internal suspend fun <T> Task<T>.awaitCancellable(
    cancellationTokenSource: CancellationTokenSource?
): T {
  // Fast path: If task is already complete, return its result
  if (isComplete) {
    if (exception != null) throw exception!!
    if (isCanceled) throw CancellationException("app_opened_by_calendar_subscription")
    return result
  }

  // The continuation is handed to a TaskCompletionListener that is registered on the task.
  return suspendCancellableCoroutine { continuation ->
    val listener = TaskCompletionListener<T>(continuation)

    this.addOnCompleteListener(DirectExecutor.instance, listener)

    // With a token, cancelling the coroutine also cancels the token source.
    cancellationTokenSource?.let {
      continuation.invokeOnCancellation { cancellationTokenSource.cancel() }
    }
  }
}

private fun <T> transferTaskResult(
    deferred: CompletableDeferred<T>,
    task: Task<T>
) {
  // The exception is checked before isCanceled, so a failed task always completes the deferred
  // exceptionally.
  when {
    task.exception != null -> deferred.completeExceptionally(task.exception!!)
    task.isCanceled -> deferred.cancel()
    else -> deferred.complete(task.result)
  }
}
