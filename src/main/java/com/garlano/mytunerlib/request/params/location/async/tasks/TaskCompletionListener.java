package com.garlano.mytunerlib.request.params.location.async.tasks;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import kotlin.coroutines.Continuation;
import kotlin.s;
import kotlin.t;

import kotlinx.coroutines.n;
import kotlinx.coroutines.p_2;

/** Resumes a suspended coroutine with the outcome of a Play Services task. */
public final class TaskCompletionListener implements OnCompleteListener {

    public final n continuation;

    public TaskCompletionListener(p_2 continuation) {
        this.continuation = continuation;
    }

    @Override
    public final void onComplete(Task task) {
        // The exception is checked before cancellation, so a cancelled task that carries an
        // exception resumes with that exception.
        Exception exception = task.getException();
        if (exception == null) {
            if (task.isCanceled()) {
                // A cancelled task without an exception takes this path instead of resuming with a
                // result.
                n.a.a(this.continuation, null, 1, null);
            } else {
                Continuation continuation = this.continuation;
                s.a companion = s.e;
                // Successful tasks resume the coroutine with their result value.
                continuation.resumeWith(s.b(task.getResult()));
            }
        } else {
            Continuation continuation = this.continuation;
            s.a companion = s.e;
            continuation.resumeWith(s.b(t.a(exception)));
        }
    }
}
