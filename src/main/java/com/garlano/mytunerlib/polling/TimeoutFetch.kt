/*
 * Wraps a FetchSuspend for the request and runs it through NearestTrackSync, passing 100L, inside
 * a new coroutine scope. run returns that call's result once all child coroutines have finished.
 */
package com.garlano.mytunerlib.polling

import com.garlano.mytunerlib.request.RequestPriority
import com.garlano.mytunerlib.request.RequestType
import kotlinx.coroutines.coroutineScope

class TimeoutFetch(
    private val source: LocationConfig,
    private val request: RequestType,
    private val options: RequestPriority,
) {
    suspend fun run() =
        coroutineScope {
            val fetch = FetchSuspend(source, request, options)
            NearestTrackSync(fetch, source, request, 100L).run(this)
        }
}
