/*
 * Bundles what a reward interceptor needs, holding the ad and the optional reward listener weakly.
 */
package p.haeg.mediation

import kotlinx.coroutines.CoroutineScope
import java.lang.ref.WeakReference

data class MediationRewardInterceptorParams<T>(
    val weakRefOfAd: WeakReference<Any>,
    val eventBus: EventBus,
    val coroutineScope: CoroutineScope,
    val config: RiConfig,
    val weakRefOfRewardListener: WeakReference<T>?
) {

    /**
     * After this call, get() on both references returns null.
     */
    fun clearRefs() {
        weakRefOfAd.clear()
        weakRefOfRewardListener?.clear()
    }

}
