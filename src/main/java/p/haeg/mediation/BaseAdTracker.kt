package p.haeg.mediation

import com.mibefen.sdk.configuration.model.adnetworks.player.RefPlayerConfigBase
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Base of the trackers that find an ad's video player inside its ad object and watch it (mute it,
 * report its state). The search depth comes from the player config of the ad's network and
 * creative kind; the search runs on the IO dispatcher and answers on the main one.
 */
abstract class BaseAdTracker(protected val playerParams: PlayerParams) {
    private var searchJob: Job? = null

    /** Starts watching the player inside the ad object; what is learned goes to the callback. */
    abstract fun start(any: Any?, callback: AdCallback)

    /** Finds the first instance of the class inside obj and hands it (or null) to onFound on the main dispatcher. */
    protected fun <T> findInstance(clazz: Class<T>, obj: Any, onFound: (T?) -> Unit) {
        searchJob = playerParams.coroutineScope.launch(playerParams.playerExtractorDispatcher) {
            val found = ReflectionUtils.findObjectOfType(clazz, obj, searchDepth())
            withContext(playerParams.callbackDispatcher) { onFound(found) }
        }
    }

    private fun searchDepth(): Int {
        val dataType = playerParams.adDataType
        val config: RefPlayerConfigBase? = JsonUtils.runSafely {
            (AdConfigManager.getInstance().getAdapter(playerParams.adSdk, playerParams.adFormat) as? PlayerConfigStore)
                ?.getAdPlayerConfig(dataType, playerParams.playerConfigOwner)
        }
        return config?.md?.takeIf { it > 0 } ?: DEFAULT_SEARCH_DEPTH
    }

    /** Stops a search still running. */
    protected fun cleanUp() {
        searchJob?.cancel()
        searchJob = null
    }

    companion object {
        const val DEFAULT_SEARCH_DEPTH = 6
    }
}
