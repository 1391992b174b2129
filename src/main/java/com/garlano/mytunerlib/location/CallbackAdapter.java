package com.garlano.mytunerlib.location;

import java.io.IOException;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.CancellableContinuationImpl;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Bridges an OkHttp callback to a coroutine: a failure resumes it with the IOException, and a
 * response resumes it with that response.
 */
public final class CallbackAdapter implements Callback {
    public final CancellableContinuation continuation;

    public CallbackAdapter(CancellableContinuationImpl continuation) {
        this.continuation = continuation;
    }

    @Override
    public final void onFailure(Call call, IOException iOException) {
        if (!continuation.isCancelled()) {
            Continuation cont = continuation;
            cont.resumeWith(kotlin.Result.b(kotlin.ResultKt.createFailure(iOException)));
        }
    }

    @Override
    public final void onResponse(Call call, Response response) {
        if (!continuation.isCancelled()) {
            // ResponseCloser is the onCancellation handler, run if the continuation is cancelled
            // before the response is delivered.
            continuation.resume(response, new ResponseCloser(response));
        }
    }
}
