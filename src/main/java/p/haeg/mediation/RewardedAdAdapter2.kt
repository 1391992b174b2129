/*
 * Display monitor for rewarded ads that forwards display events to the rewarded listener and
 * decides whether a tracker is kept. Each display callback runs the base handling first. Then, for
 * a non-null activity or dialog, it notifies the listener on the default dispatcher with the
 * network and the ad unit id, using an empty string when the id is absent.
 */
package p.haeg.mediation

import android.app.Activity
import android.app.Dialog
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.math.max

internal class RewardedAdAdapter2(
    eventBus: EventBus?,
    coroutineScope: CoroutineScope,
    mediation: AdSdk,
    adNetwork: AdSdk,
    classNameList: List<String>,
    private val adUnitId: String?,
    getForegroundClosableObject: (() -> Any?)?
) : AdDisplayMonitor(
    eventBus,
    coroutineScope,
    mediation,
    adNetwork,
    AdFormat.REWARDED,
    classNameList,
    getForegroundClosableObject
) {

    override fun onAdDisplayActivity(activity: Activity?) {
        super.onAdDisplayActivity(activity)

        activity?.let {
            coroutineScope.launch(Dispatchers.Default) {
                MibeFenManager.getRewardedListener()?.onRewardedAdDisplayedByActivity(
                    activity,
                    adNetwork,
                    adUnitId ?: ""
                )
            }
        }
    }

    override fun onAdDisplayDialog(dialog: Dialog?) {
        super.onAdDisplayDialog(dialog)

        dialog?.let {
            coroutineScope.launch(Dispatchers.Default) {
                MibeFenManager.getRewardedListener()?.onRewardedAdDisplayedByDialog(
                    dialog,
                    adNetwork,
                    adUnitId ?: ""
                )
            }
        }
    }

    override fun create(onDoneCallback: () -> Unit?): AdTrackerBase? {
        // The base tracker is built first, and the checks below can still discard it by returning
        // null.
        val rewardedTracker = super.create(onDoneCallback) ?: return null
        // Per-network timeout from the shared data map; when the entry is absent it is 0, which
        // makes the method return null below.
        val rewardedTimeout = MibeFenManager.getScopeHolder().dataMap
            ?.get(adNetwork)
            ?.toLong() ?: 0L

        // The common timeout applies unless it is disabled for rewarded ads, in which case it counts as 0.
        val stateHolderTimeout = if (ConfigRegistry.getInstance().isTimeoutDisabled(AdFormat.REWARDED))
            0L
        else
            stateHolder.getDisplayTimeout()

        if (rewardedTimeout <= 0L) return null

        // The larger timeout wins, so 5000 and 3000 give 5000; when the common timeout is
        // disabled, the per-network value is used.
        publisherTimeout = max(rewardedTimeout, stateHolderTimeout)

        if (MibeFenManager.getRewardedListener() == null && publisherTimeout <= 0L) return null

        return rewardedTracker
    }
}
