/*
 * Registered on a Play Services task, this listener maps the task's three outcomes (failure,
 * cancellation and success) onto the stored cancellable continuation. It resumes that continuation
 * once per completion callback.
 */
package com.garlano.mytunerlib.request.params.location.async.tasks;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import kotlin.coroutines.Continuation;
import kotlin.Result;
import kotlin.ResultKt;

import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.CancellableContinuationImpl;

/** Resumes a suspended coroutine with the outcome of a Play Services task. */
public final class TaskCompletionListener implements OnCompleteListener {

    public final CancellableContinuation continuation;

    public TaskCompletionListener(CancellableContinuationImpl continuation) {
        this.continuation = continuation;
    }

    @Override
    public final void onComplete(Task task) {
        Exception exception = task.getException();
        // The exception is checked first, so a task that reports an exception resumes with a
        // failure even if it is also cancelled. Only a cancelled task without an exception cancels
        // the coroutine.
        if (exception == null) {
            if (task.isCanceled()) {
                // A null cause makes the cancellation carry a default CancellationException.
                this.continuation.cancel(null);
            } else {
                Continuation continuation = this.continuation;
                Result.Companion companion = Result.Companion;
                // Resumes with the task's result value as a success.
                continuation.resumeWith(Result.b(task.getResult()));
            }
        } else {
            Continuation continuation = this.continuation;
            Result.Companion companion = Result.Companion;
            // createFailure wraps the exception, so the suspended caller rethrows it when it
            // resumes.
            continuation.resumeWith(Result.b(ResultKt.createFailure(exception)));
        }
    }
}
