package com.garlano.mytunerlib.playerstate

import kotlinx.coroutines.sync.withLock

/**
 * One-shot refresh — grab state right now and write it to the owner's state
 * flow while holding the owner's mutex, only when it changed.
 */
internal class RefreshPlayerStateAction(
    private val owner: ConnectivityTracker,
) {
    suspend operator fun invoke() = owner.mutex.withLock {
        // Detection and write share the lock, so two refreshes cannot interleave their read and
        // write.
        val s = owner.detectState()
        if (owner.stateFlow.value != s) owner.stateFlow.value = s
    }
}
