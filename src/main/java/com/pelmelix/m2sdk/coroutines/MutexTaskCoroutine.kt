@file:Suppress("UNCHECKED_CAST")

package com.pelmelix.m2sdk.coroutines

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlin.coroutines.Continuation

/**
 * Runs the action while holding the mutex, so actions sharing a mutex never overlap. The name
 * tags the log lines of the run.
 */
class MutexTaskCoroutine(
    mutex: Mutex,
    action: Any,
    owner: Any?,
    name: String,
    completion: Continuation<*>?,
    unused: Any?
) : ScopeCoroutine({ scope ->
    mutex.withLock(owner) {
        com.pelmelix.m2sdk.logger.M2SDKLogger.logThread(name, "$name locked")
        (action as suspend (CoroutineScope) -> Unit).invoke(scope)
    }
})

/**
 * Runs the block on the transmission scope under the mutex (see CoroutineScopes).
 */
fun runTransmissionLocked(mutex: Mutex, action: suspend CoroutineScope.() -> Unit) {
    CoroutineScopes.runTransmissionLocked(mutex, action as Function2<*, *, *>)
}
