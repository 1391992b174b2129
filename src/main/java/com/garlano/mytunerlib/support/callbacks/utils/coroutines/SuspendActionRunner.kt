package com.garlano.mytunerlib.support.callbacks.utils.coroutines

import com.garlano.mytunerlib.support.callbacks.Callback2
import com.garlano.mytunerlib.support.callbacks.ValueCallback

/**
 * Runs the suspending block held by [source].
 */
class SuspendActionRunner(private val source: Callback2) {

    /**
     * source must be a ValueCallback, otherwise the cast throws ClassCastException.
     */
    suspend fun run() {
        (source as ValueCallback).block.invoke()
    }
}
