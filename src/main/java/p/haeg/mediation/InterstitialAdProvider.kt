/*
 * Monitors interstitial display and adds a publisher timeout to the base session. The session is
 * kept only when a positive per-network timeout is configured.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import kotlinx.coroutines.CoroutineScope

internal class InterstitialAdProvider(
    eventBus: EventBus?,
    coroutineScope: CoroutineScope,
    mediation: AdSdk,
    adNetwork: AdSdk,
    classNameList: List<String>,
    getForegroundClosableObject: (() -> Any?)?,
) : AdDisplayMonitor(
    eventBus,
    coroutineScope,
    mediation,
    adNetwork,
    AdFormat.INTERSTITIAL,
    classNameList,
    getForegroundClosableObject,
) {
    override fun create(onDoneCallback: () -> Unit): AdMonitorSession? {
        val monitorSession = super.create(onDoneCallback) ?: return null
        // A missing config, map or network entry gives 0, which makes create return null.
        val timeout =
            RemoteConfigHolder.getConfig().getAdNetworkTimeouts()?.get(adNetwork)?.toLong() ?: 0L

        val fullAdDuration = ConfigManager.getInstance().isFormatDisabled(AdFormat.INTERSTITIAL).let {
            if (it) {
                0L
            } else {
                getStateHolder().getDuration()
            }
        }

        if (timeout > 0) {
            // The larger value wins. For example, timeout 3 and duration 5 sets 5. With the format
            // disabled the duration counts as 0, so the network timeout alone is used.
            setPublisherTimeout(maxOf(timeout, fullAdDuration))
            // The session is returned only if the stored timeout reads back positive.
            if (getPublisherTimeout() > 0) {
                return monitorSession
            }
        }
        return null
    }
}
