/*
 * Pairs an ad-created signal with a revenue JSONObject and forwards the revenue to the event bus
 * as ON_REVENUE_EXTRACTED. Both inputs are non-replaying shared flows, so a value emitted while no
 * collector is subscribed is simply dropped. Collection starts at construction, and stop() cancels
 * it and releases the scope and bus.
 */
package p.haeg.mediation

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import org.json.JSONObject

 class RevenueTracker(
    private var coroutineScope: CoroutineScope?,
    private var eventBus: EventBus?) {
    private var collectJob: Job? = null


    /**
     * Buffer of one with DROP_OLDEST means tryEmit never fails: a newer value replaces one not yet
     * collected.
     */
    private val adCreatedFlow = MutableSharedFlow<Boolean>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    fun emitCreated(created: Boolean) {
        adCreatedFlow.tryEmit(created)
    }

    private val revenueFlow = MutableSharedFlow<JSONObject>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    init {
        startCollecting()
    }

    fun startCollecting() {
        collectJob = coroutineScope?.launch {
            // Each pass subscribes anew and takes the first pair, so each forwarded revenue needs
            // both inputs emitted during that pass; the created value is ignored, so false also
            // unblocks it.
            while (isActive) {
                // Waits until both an ad-created flag and a revenue value have been emitted
                val (_, revenue) = adCreatedFlow
                    .combine(revenueFlow) { created, revenue -> created to revenue }
                    .first()
                // Stops before emitting if stop() cancelled the job after the pair arrived.
                ensureActive()
                eventBus?.emit(AdEvent.ON_REVENUE_EXTRACTED, revenue)
            }
        }
    }

    fun emitRevenue(revenue: JSONObject) {
        revenueFlow.tryEmit(revenue)
    }

    /**
     * After this, startCollecting launches nothing, because the scope is null.
     */
    fun stop() {
        collectJob?.cancel()
        collectJob = null
        eventBus = null
        coroutineScope = null
    }

}
