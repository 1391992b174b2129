package com.garlano.mytunerlib.database

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.FlowCollector

class PollingCollector(
    private val transform: suspend () -> Any?,
    private val delayMillis: Long
) {

    /**
     * coroutineScope ties the poll loop to the collecting coroutine, so this call returns only
     * when that loop ends.
     */
    suspend operator fun invoke(flow: FlowCollector<Any>) = coroutineScope {
        PollingEmitter(
            scope = this,
            transform = transform,
            delayMillis = delayMillis,
            collector = flow
        ).emitLoop()
    }
}
