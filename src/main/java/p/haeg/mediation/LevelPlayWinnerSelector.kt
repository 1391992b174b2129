/*
 * Decides when to run the winner callback for a LevelPlay ad, using coroutines started in the
 * supplied scope. onLevelPlayObjectReady either runs the callback at once when no object is given,
 * or polls the object's bid list by reflection until it empties or times out. When that job ends
 * other than by cancellation, a delayed selector runs the callback unless onAdInfoChanged was
 * called in the meantime. onAdInfoChanged sets a shared flag and runs the callback immediately.
 * cancelJobs runs before each new winner or bid job, stopping earlier jobs and dropping the stored
 * ad info.
 */
package p.haeg.mediation

import com.unity3d.mediation.LevelPlayAdInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import java.lang.ref.WeakReference
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.reflect.KFunction
import kotlin.time.Duration.Companion.seconds

class LevelPlayWinnerSelector(
    private var config: RemoteConfigHolder?,
    private val coroutineScope: CoroutineScope,
    private val processWinnerAdNetwork: KFunction<Unit>
) {

    /**
     * Held weakly, so once the ad info is collected, launchWinnerProcessing does nothing and
     * isSameAdNetwork returns false.
     */
    private var adInfoRef: WeakReference<LevelPlayAdInfo>? = null
    private var levelPlayJob: Job? = null
    private var adInfoSelectorJob: Job? = null
    private var winnerJob: Job? = null
    /**
     * Set by onAdInfoChanged and cleared only by onLevelPlayObjectReady, so while it is set the
     * delayed selector is suppressed.
     */
    private var adInfoChanged = AtomicBoolean(false)

    fun onAdInfoChanged(adInfo: LevelPlayAdInfo) {
        adInfoChanged.set(true)
        adInfoRef = WeakReference(adInfo)
        launchWinnerProcessing()
    }

    private fun launchWinnerProcessing() {
        // The ad info is read before cancelJobs, because cancelJobs clears the reference.
        val adInfo = adInfoRef?.get() ?: return
        cancelJobs()
        winnerJob = coroutineScope.launch {
            // The winner callback is a suspend function taking the ad info and whether the scope is still active
            (processWinnerAdNetwork as suspend (LevelPlayAdInfo, Boolean) -> Unit)(adInfo, isActive)
        }
    }

    fun onLevelPlayObjectReady(levelPlayObject: Any?, adInfo: LevelPlayAdInfo) {
        cancelJobs()
        adInfoChanged.set(false)
        adInfoRef = WeakReference(adInfo)

        levelPlayJob = coroutineScope.launch {
            if (levelPlayObject == null) {
                launchWinnerProcessing()
            } else {
                waitForBids(levelPlayObject)
            }
        }.also {
            // Timeouts end the job normally, since withTimeoutOrNull returns null instead of
            // throwing, so they also start the selector.
            it.invokeOnCompletion { throwable ->
                if (throwable !is CancellationException && !adInfoChanged.get()) {
                    startAdInfoSelector()
                }
            }
        }
    }

    private fun cancelJobs() {
        winnerJob?.cancel()
        winnerJob = null
        adInfoSelectorJob?.cancel()
        adInfoSelectorJob = null
        levelPlayJob?.cancel()
        levelPlayJob = null
        adInfoRef?.clear()
        adInfoRef = null
    }

    private fun startAdInfoSelector() {
        adInfoSelectorJob = coroutineScope.launch {
            // The wait is configured in seconds and defaults to 3, so a value of 5 waits five
            // seconds before the retry.
            val delay = config?.getVastMd()?.seconds ?: 3.seconds
            delay(delay)
            ensureActive()
            if (adInfoChanged.get()) {
                ErrorLogger.log("onAdInfoChangedWasCalled, so stopping adInfoSelectorJob!")
                return@launch
            }
            launchWinnerProcessing()
        }
    }

    private suspend fun waitForBids(levelPlayObject: Any) {
        // Bid polling stops after the configured number of seconds, or after 30 seconds by
        // default.
        val timeout = config?.getMd2()?.seconds ?: 30.seconds
        withTimeoutOrNull(timeout) {
            val decisionClass = AdConfigManager.getInstance().getDecisionClass()
            val decisionObject = decisionClass?.let {
                ReflectionUtils.callDecisionMethod(
                    AdObjectType.LEVELPLAY_NETWORK_DECISION_CLASS,
                    it,
                    levelPlayObject,
                    config?.getNativeDisplayConfig()?.getMd() ?: 6
                )
            }
            var hasBids = true
            // Poll the decision object's bid list until it is empty or the timeout expires
            while (isActive && hasBids) {
                val methodName = AdConfigManager.getInstance().getDecisionMethodName() ?: "d"
                val bidsField = ReflectionFieldUtils.getFieldValue(decisionObject, methodName)
                // Element 2 of the field must be a list; a null or non-list value counts as empty
                // and ends the loop.
                val bids = ReflectionFieldUtils.getValueAt(bidsField, 2) as? List<*>
                hasBids = bids?.isNotEmpty() ?: false
                // This is the poll interval in milliseconds, 50 by default.
                delay(config?.getJsonMd() ?: 50L)
            }
        }
    }

    fun isSameAdNetwork(adInfo: LevelPlayAdInfo): Boolean {
        adInfoRef?.get() ?: return false
        return adInfo.adNetwork == adInfoRef?.get()?.adNetwork
    }
}
