package com.garlano.coreprovider.location

import com.google.android.gms.tasks.OnFailureListener
import kotlin.coroutines.Continuation
import kotlin.coroutines.resumeWithException

/**
 * LastLocationFailureListener is a [OnFailureListener] that resumes [continuation] with an
 * exception.
 */
internal class LastLocationFailureListener(private val continuation: Continuation<Result<LocationData?>>) : OnFailureListener {
    /**
     * The task's exception is thrown from the suspending call rather than returned as
     * Result.failure.
     */
    override fun onFailure(e: Exception) {
        continuation.resumeWithException(e)
    }
}
