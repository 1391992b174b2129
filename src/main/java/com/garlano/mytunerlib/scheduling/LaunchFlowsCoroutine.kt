package com.garlano.mytunerlib.scheduling

import com.garlano.mytunerlib.cellinfo.NoneSignalSource
import com.garlano.mytunerlib.location2.request.model.LocationRequest2
import com.garlano.mytunerlib.database.playerstate.helpers.TimestampValidator
import com.garlano.mytunerlib.util.ErrorReporter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withTimeoutOrNull

class LaunchFlowsCoroutine(private val repository: ReminderRepository) {
    suspend fun run(scope: CoroutineScope) {

        // Runs concurrently with the location loop, which does not wait for refresh to finish.
        scope.launch { repository.refresh() }
        scope.launch {
            val cfg = repository.settings
            val backoffMs = cfg.backoffMs
            val timeoutMs = cfg.timeoutMs
            // When the validator rejects timeoutMs, the loop never starts.
            if (!TimestampValidator.isNonNegative(timeoutMs)) return@launch

            val mutex = Mutex()

            // Consecutive equal events are dropped, and an error anywhere ends collection once
            // ErrorReporter handles it.
            merge(
                repository.player.updates(),
                repository.player.periodicUpdates(10475L)
            ).distinctUntilChanged()
                .filterIsInstance<NoneSignalSource>()
                .onEach {
                    // Skip this event while a previous lookup is still running.
                    if (mutex.isLocked) return@onEach
                    mutex.lock(null)
                    try {
                        // A stored entry younger than the timeout makes a new lookup unnecessary.
                        val freshEnough = repository.repository.dao.query(1)
                            .maxByOrNull { it.timestamp }
                            ?.let { System.currentTimeMillis() - it.timestamp < timeoutMs } ?: false

                        // With timeoutMs 5000, a newest entry 3000 ms old skips the lookup, while
                        // one 6000 ms old triggers it.
                        val location = if (freshEnough) null
                        else withTimeoutOrNull(timeoutMs) {
                            repository.requestLocations(
                                LocationRequest2(0L, 0.0f, backoffMs, 0L, 0L, 1, timeoutMs)
                            ).firstOrNull()?.firstOrNull()
                        }

                        // location is null when fresh, timed out or empty, and that null is still
                        // inserted.
                        repository.config.insert(listOf(location))
                    } finally {
                        // Unlocking in finally keeps a failed lookup from blocking every later
                        // event.
                        mutex.unlock(null)
                    }
                }
                .catch(ErrorReporter())
                .collect()
        }
    }
}
