/*
 * Restarts the scope held by CoroutineScopeHolder, using the primary instance from
 * SharedInstances.
 */
package com.garlano.mytunerlib.startup

import com.garlano.mytunerlib.support.SharedInstances
import com.garlano.mytunerlib.support.callbacks.utils.coroutines.CoroutineScopeHolder
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.prefetchCoroutine() {
    CoroutineScopeHolder.restartScope(SharedInstances.getPrimary())
}
