package com.garlano.coreprovider.location

import android.location.Location
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

/**
 * CurrentLocationSuccessListener is a success callback that resumes [continuation] with the
 * location.
 */
internal class CurrentLocationSuccessListener(private val continuation: CancellableContinuation<Result<LocationData?>>) : (Location?) -> Unit {
    /**
     * A null location is passed through as success(null), so callers must handle a missing fix.
     */
    override operator fun invoke(location: Location?) {
        continuation.resume(Result.success(location?.toLocationData()))
    }
}
