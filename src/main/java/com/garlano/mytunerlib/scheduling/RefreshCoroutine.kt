package com.garlano.mytunerlib.scheduling

import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

class RefreshCoroutine(private val repository: ReminderRepository) {
    suspend fun run() {
        coroutineScope {
            // Schedules one intent per key concurrently; coroutineScope waits for all, and one
            // failure cancels the rest.
            repository.lazyQualities.value.keys.map { itemId ->
                async {
                    repository.scheduler.schedule(
                        AutoStartIntents.createAutoStartIntent(repository.context, itemId)
                    )
                }
            }.awaitAll()
        }
    }
}
