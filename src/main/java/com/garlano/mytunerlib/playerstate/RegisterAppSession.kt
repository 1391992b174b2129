package com.garlano.mytunerlib.playerstate

import android.app.Application
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

/**
 * Runs the "app-session" scope: collects [ConnectivityTracker.stateFlow] on its
 * own coroutine, hands the Application to the owner's listener bridge and calls
 * [onReady]. Suspends forever (until cancellation), then hands the Application
 * to the owner's state source.
 */
internal class RegisterAppSession(
    private val owner: ConnectivityTracker,
    private val onReady: () -> Unit,
) {
    suspend operator fun CoroutineScope.invoke() {
        // Launched first, so collection keeps running even when no Application is found and the
        // call returns early.
        launch { owner.stateFlow.filterNotNull().collect(ConnectionCollector(owner)) }

        // A throwing or non-Application context returns before any registration, so the finally
        // block never runs.
        val app = runCatching { owner.context.applicationContext as? Application }.getOrNull()
            ?: return
        try {
            owner.listenerBridge(app)
            onReady()
            // Park indefinitely; collection runs on its own coroutine.
            awaitCancellation()
        } finally {
            // Runs on cancellation too, because awaitCancellation only ever leaves by throwing.
            owner.stateSource(app)
        }
    }
}
