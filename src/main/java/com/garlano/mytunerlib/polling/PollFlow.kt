/*
 * Connects PollLoop to a FlowCollector. collectPolls opens a child coroutine scope and runs the
 * loop inside it, so the call suspends until the loop stops.
 */
package com.garlano.mytunerlib.polling

import com.garlano.mytunerlib.request.RequestType
import com.garlano.mytunerlib.request.params.CellInfoSource
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.FlowCollector

class PollFlow(
    private val source: LocationConfig,
    private val request: RequestType,
    private val intervalMs: Long,
) {
    suspend fun collectPolls(collector: FlowCollector<List<CellInfoSource>>) {
        // The scope is passed in so the loop can check isActive each round.
        coroutineScope { PollLoop(source, request, collector, intervalMs).run(this) }
    }
}
