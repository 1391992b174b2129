/*
 * Runs ValidateSongsTask under NonCancellable, so cancelling the caller does not stop validation
 * partway.
 */
package com.garlano.mytunerlib.sync

import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext

class IoTaskContinuation(private val manager: SyncManager) : suspend () -> Unit {

    override suspend operator fun invoke() {
        withContext(NonCancellable, ValidateSongsTask(manager))
    }
}
