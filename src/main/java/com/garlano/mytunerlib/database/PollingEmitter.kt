package com.garlano.mytunerlib.database

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.isActive

/**
 * Has no normal exit. It stops only through cancellation or an exception from transform or emit.
 */
internal class PollingEmitter(
    private val scope: CoroutineScope,
    private val transform: suspend () -> Any?,
    private val delayMillis: Long,
    private val collector: FlowCollector<Any>
) {
    suspend fun emitLoop() {
        while (scope.isActive) {
            scope.ensureActive()

            val value = transform()
            // A null result emits nothing but still waits delayMillis before the next poll.
            if (value != null) {
                collector.emit(value)
            }

            // delay is cancellable, so cancelling during the wait ends the loop.
            delay(delayMillis)
        }
    }
}
