package com.garlano.mytunerlib.analytics.flow

import java.util.concurrent.atomic.AtomicBoolean

object FlagHelper {
    // Keeps the flag set while the block runs and returns the block's result
    suspend fun <T> runWithFlag(flag: AtomicBoolean, block: suspend () -> T): T {
        flag.getAndSet(true)
        val result = block()
        // Reached only when block returns, so an exception leaves the flag set.
        flag.getAndSet(false)
        return result
    }
}
