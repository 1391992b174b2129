package com.garlano.coreprovider.location

import com.google.android.gms.tasks.CancellationTokenSource

/**
 * LocationCancelHandler is a Continuation cancel handler that ensures that the request is
 * cancelled by using the CancellationTokenSource.
 */
internal class LocationCancelHandler(private val source: CancellationTokenSource) : (Throwable?) -> Unit {
    /**
     * The cause is ignored; any cancellation cancels the pending location request.
     */
    override operator fun invoke(cause: Throwable?) {
        source.cancel()
    }
}
