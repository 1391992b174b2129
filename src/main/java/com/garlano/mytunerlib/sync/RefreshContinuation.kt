/*
 * Triggers a non-forced acquireAndRun, which returns at once while another run holds the lock.
 */
package com.garlano.mytunerlib.sync

import kotlinx.coroutines.CoroutineScope

class RefreshContinuation(private val manager: SyncManager) : suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(scope: CoroutineScope) {
        manager.acquireAndRun(false)
    }
}
