package com.garlano.mytunerlib.playerstate

import com.garlano.mytunerlib.cellinfo.BaseSource
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.isActive

/** Emits the current state, then waits [intervalMs], for as long as the scope is active. */
internal class PollingStarter(private val stateProvider: () -> BaseSource, private val intervalMs: Long) {
    suspend operator fun invoke(collector: FlowCollector<BaseSource>): Unit = coroutineScope {
        while (isActive) {
            collector.emit(stateProvider())
            // The first emit is immediate. Each later one waits intervalMs after the previous emit
            // returns, so slow collectors stretch the period.
            delay(intervalMs)
        }
    }
}
