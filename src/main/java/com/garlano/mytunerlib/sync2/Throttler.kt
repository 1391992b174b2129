package com.garlano.mytunerlib.sync2

import com.garlano.mytunerlib.model.prefs.TimedEvent
import com.garlano.mytunerlib.alarms.delegates.DelegatingItemDao
import com.garlano.mytunerlib.alarmsync.StorageManager
import com.garlano.mytunerlib.storage.callback.StorageCallback
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

data class Throttler(
    val key: Long,
    val intervalMillis: Long,
    val immediate: Boolean,
    val refresh: Boolean,
    val dataSource: StorageCallback,
    val action: suspend () -> Unit
) {
    @Volatile
    lateinit var tombstone: TimedEvent

    @Volatile
    var throttleBypassed: Boolean = false

    val cacheStore: DelegatingItemDao = (dataSource as StorageManager).getRepository().itemDao()

    val mutex = Mutex()

    suspend fun throttle() {
        // The lock serializes calls, so checks and the store write never interleave.
        mutex.withLock {
            val event = if (throttleBypassed) {
                tombstone
            } else {
                cacheStore.delegate.findById(key) as TimedEvent? ?: return@withLock
            }

            // E.g. interval 60000, end 10000, now 65000: 55000 elapsed, so not yet due.
            val elapsed = (System.currentTimeMillis() - event.endMillis) >= intervalMillis

            if (!event.active && !elapsed) return@withLock

            throttleBypassed = true
            tombstone.active = false
            tombstone.endMillis = System.currentTimeMillis()

            // With refresh the action runs before the state write; otherwise after it.
            if (refresh) {
                action()
                cacheStore.delegate.countByState(tombstone)
            } else {
                cacheStore.delegate.countByState(tombstone)
                action()
            }
        }
    }

    /**
     * Keeps the identity-based Any string instead of the data-class field listing.
     */
    override fun toString(): String = super.toString()
}
