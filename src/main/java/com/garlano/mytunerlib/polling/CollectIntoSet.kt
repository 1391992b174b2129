/*
 * Polls one request and adds each emitted list to a shared subscriber set. PollFlow's loop is
 * wrapped in a flow builder, and SetCollector receives every emission. Any upstream exception goes
 * to an ErrorReporter through catch, which then ends the flow. The timeoutMs value is passed on as
 * the delay between polls.
 */
package com.garlano.mytunerlib.polling

import com.garlano.mytunerlib.request.RequestType
import com.garlano.mytunerlib.request.params.CellInfoSource
import com.garlano.mytunerlib.util.ErrorReporter
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import java.util.concurrent.CopyOnWriteArraySet

class CollectIntoSet(
    private val source: LocationConfig,
    private val request: RequestType,
    private val timeoutMs: Long,
    private val subscribers: CopyOnWriteArraySet<List<CellInfoSource>>,
) {
    suspend fun run() {
        // Suspends until the flow ends, which happens only on error or cancellation.
        PollFlow(source, request, timeoutMs)
            .let { poll ->
                flow { poll.collectPolls(this) }
            }.catch(ErrorReporter())
            .collect(SetCollector(subscribers))
    }
}
