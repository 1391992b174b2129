package com.garlano.coreprovider.location

import android.location.Location
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * LastLocationSuccessListener is a success callback that resumes [continuation] with the
 * location.
 */
internal class LastLocationSuccessListener(private val continuation: Continuation<Result<LocationData?>>) : (Location?) -> Unit {
    /**
     * A null location means no fix was available; it resumes with success(null), not a failure.
     */
    override operator fun invoke(location: Location?) {
        continuation.resume(Result.success(location?.toLocationData()))
    }
}
