/*
 * Calls blockFunction with the latest player data once a non-empty block-reason array arrives: two
 * event-bus listeners write to state flows that a combined flow watches in the player config's
 * scope, and release tears both down.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.AdBlockReason
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn

internal class PlayerEventController(
    private val eventBus: AdEventDispatcher,
    private val playerParams: AdRequestConfig,
    private val blockFunction: (playerData: Any?) -> Unit
) {

    private val pendingEvents: MutableList<EventBusParams<*>> = mutableListOf()
    private var playerJob: Job? = null
    private val playerDataFlow = MutableStateFlow<Any?>(null)
    private val blockedReasonsFlow = MutableStateFlow<Array<AdBlockReason>?>(null)

    init {
        subscribeEvents()
        startCollecting()
    }

    private fun subscribeEvents() {
        pendingEvents.add(
            EventBusParams(
                AdEvent.ON_AD_PLAYER_DATA_READY,
                ::onPlayerDataReady
            )
        )

        pendingEvents.add(
            EventBusParams(
                AdEvent.ON_AD_BLOCKED,
                ::onAdBlocked
            )
        )
        eventBus.registerListeners(pendingEvents)
    }

    private fun onPlayerDataReady(playerData: Any?) {
        playerDataFlow.value = playerData
    }

    private fun onAdBlocked(reasons: Array<AdBlockReason>?) {
        blockedReasonsFlow.value = reasons
    }

    /**
     * Both StateFlows start at null, so the lambda runs at once and does nothing; afterwards
     * blockFunction runs each time either value changes while the reasons are non-empty, even if
     * player data is still null.
     */
    private fun startCollecting() {
        playerJob = combine(
            playerDataFlow,
            blockedReasonsFlow
        ) { playerData, blockedReasons ->
            blockedReasons?.takeIf { it.isNotEmpty() }?.let {
                blockFunction(playerData)
            }
        }.launchIn(
            playerParams.coroutineScope()
        )
    }

    fun release() {
        playerJob?.cancel()
        playerJob = null
        // The same list that was registered is passed here, so it is cleared only afterwards.
        eventBus.removeListeners(pendingEvents)
        pendingEvents.clear()
    }
}
