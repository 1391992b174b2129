package com.garlano.mytunerlib.sync2

import com.garlano.mytunerlib.location.navigation.result.toResult

/**
 * Failures from stopping the cache manager are caught and the result is discarded, so this never
 * throws.
 */
class StopSyncAction(private val owner: PlayerComponents) : () -> Unit {
    override fun invoke() {
        runCatching { owner.cacheManager.stop() }.toResult()
    }
}
