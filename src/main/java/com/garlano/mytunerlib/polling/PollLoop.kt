/*
 * On each round, asks the repository for a record and a request of one request type, and sends
 * whichever are present as a single list.
 */
package com.garlano.mytunerlib.polling

import com.garlano.mytunerlib.request.RequestType
import com.garlano.mytunerlib.request.params.CellInfoSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.isActive

class PollLoop(
    private val source: LocationConfig,
    private val request: RequestType,
    private val collector: FlowCollector<List<CellInfoSource>>,
    private val intervalMs: Long,
) {
    // Emits the current non-null items every intervalMs while the scope is active
    suspend fun run(scope: CoroutineScope) {
        // The delay is cancellable, so cancelling the scope also ends the loop during the wait.
        while (scope.isActive) {
            val item = source.repository.fetchRecord(request)
            // Holds zero, one or two entries. For example, if fetchRecord gives null and
            // getRequest does not, this is a one-item list.
            val latestConfig =
                listOfNotNull(
                    item,
                    source.repository.getRequest(request),
                )
            // A round with nothing to emit is skipped, but the delay still runs.
            if (latestConfig.isNotEmpty()) collector.emit(latestConfig)
            delay(intervalMs)
        }
    }
}
