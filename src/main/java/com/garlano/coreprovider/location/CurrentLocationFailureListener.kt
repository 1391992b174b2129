package com.garlano.coreprovider.location

import com.google.android.gms.tasks.OnFailureListener
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resumeWithException

/**
 * CurrentLocationFailureListener is a [OnFailureListener] that resumes [continuation] with an
 * exception.
 */
internal class CurrentLocationFailureListener(private val continuation: CancellableContinuation<Result<LocationData?>>) : OnFailureListener {
    /**
     * The task failure is rethrown to the caller of getCurrentLocation instead of being wrapped in
     * a Result.
     */
    override fun onFailure(e: Exception) {
        continuation.resumeWithException(e)
    }
}
