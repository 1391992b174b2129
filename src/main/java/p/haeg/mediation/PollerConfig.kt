/*
 * Holds a poller's timing and iteration limits, the scope and dispatchers it runs on, and an
 * optional stats key, all as immutable values fixed at construction.
 */
package p.haeg.mediation

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

/**
 * coroutineScope is the only primary-constructor parameter without a default, so it is the one
 * argument every caller must pass.
 */
class PollerConfig(
    val initialDelayMS: Long = 0L,
    val maxDurationMS: Long = 150L,
    val maxIteration: Int = -1,
    val delayMultiplier: Int = 3,
    val coroutineScope: CoroutineScope,
    val pollerDispatcher: CoroutineDispatcher = Dispatchers.Default,
    val callbackDispatcher: CoroutineDispatcher = Dispatchers.Default,
    val sharedPrefKeyForStats: String? = null,
    private val description: String? = null
) {
    // Uses no iteration limit and the default dispatchers
    constructor(
        initialDelayMS: Long,
        maxDurationMS: Long,
        delayMultiplier: Int,
        coroutineScope: CoroutineScope,
        sharedPrefKeyForStats: String?,
        description: String?
    ) : this(
        initialDelayMS,
        maxDurationMS,
        maxIteration = -1,
        delayMultiplier,
        coroutineScope,
        Dispatchers.Default,
        Dispatchers.Default,
        sharedPrefKeyForStats,
        description
    )
}
