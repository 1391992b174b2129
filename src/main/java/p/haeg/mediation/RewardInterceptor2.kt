/*
 * Intercepts the user-earned-reward callback of Google rewarded ads. fetchRewardListener saves the
 * publisher's listener found by reflection, then writes an intercepting listener into each
 * OnUserEarnedRewardListener field of the holder instance. When a reward fires, the interceptor
 * forwards the item to the saved listener through runSafely and then destroys itself.
 * fetchRewardItem reads the reward item on a background coroutine and passes it to setRewardItem.
 */
package p.haeg.mediation

import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewarded.RewardedAd
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class RewardInterceptor2(mediationRewardInterceptorParams: MediationRewardInterceptorParams<OnUserEarnedRewardListener>) : BaseRewardInterceptor<OnUserEarnedRewardListener, RewardItem>(
    mediationRewardInterceptorParams
) {
    companion object {
        /**
         * Returns null when either Google class is missing, so callers must cope with having no
         * interceptor.
         */
        fun createInterceptor(params: MediationRewardInterceptorParams<OnUserEarnedRewardListener>): RewardInterceptor2? {
            return if (ClassChecker.isAvailable("com.google.android.gms.ads.OnUserEarnedRewardListener") &&
                ClassChecker.isAvailable("com.google.android.gms.ads.rewarded.RewardedAd")
            ) {
                RewardInterceptor2(params)
            } else null
        }
    }

    /**
     * Volatile so that a write from fetchRewardListener or release is seen by whichever thread
     * later runs the reward dispatch.
     */
    @Volatile
    private var rewardListener2: OnUserEarnedRewardListener? = null

    override fun fetchRewardListener(adObject: Any): OnUserEarnedRewardListener {
        val rewardListenerHolder: AdObjectHolder? = ReflectionUtils.createHolder(
            AdObjectType.UNCACHEABLE, OnUserEarnedRewardListener::class.java, adObject,
            params.config.adUnitId
        )
        // A null holder gives null, but a non-null adapter of another type throws
        // ClassCastException.
        rewardListener2 = rewardListenerHolder?.adapter as OnUserEarnedRewardListener?
        val listener = OnUserEarnedRewardListener { rewardItem ->
            notifyReward(this@RewardInterceptor2, rewardItem)
        }
        // Replace every listener field of the holder instance with the intercepting listener
        rewardListenerHolder?.instance?.javaClass?.declaredFields?.forEach { field ->
            field.isAccessible = true
            // Only fields declared exactly as the interface are replaced; fields typed as an
            // implementing class are left alone.
            if (field.type == OnUserEarnedRewardListener::class.java) {
                field.set(rewardListenerHolder?.instance, listener)
            }
        }
        // The intercepting listener is returned, not the saved original.
        return listener
    }

    override fun onReward(rewardListener: OnUserEarnedRewardListener?, rewardItem: RewardItem?) {
        // The call is dropped when either the listener or the item is null.
        if (rewardItem != null && rewardListener != null) {
            rewardListener.onUserEarnedReward(rewardItem)
        }
    }

    override fun release() {
        super.release()
        // After clearing, a pending RewardDispatchTask finds no listener and does nothing.
        rewardListener2 = null
    }

    override fun fetchRewardItem(adObject: Any): RewardItem? {
        // The item arrives asynchronously through setRewardItem, so this method always returns
        // null at once.
        params.coroutineScope.launch(Dispatchers.Default) {
            // Yields null when the object is not a RewardedAd; that null is still passed on.
            val rewardItem = (adObject as? RewardedAd)?.rewardItem
            dispatchReward(this@RewardInterceptor2, rewardItem)
        }
        return null
    }

    private class RewardDispatchTask(
        private val ud: RewardInterceptor2,
        private val item: RewardItem,
    ) : () -> Unit {
        override fun invoke() {
            // The listener is read when the task runs, not when it is created, so a release in
            // between suppresses the call.
            ud.getRewardListener()?.onUserEarnedReward(item)
        }
    }

    private fun getRewardListener() = rewardListener2

    private fun dispatchReward(ud: RewardInterceptor2, item: RewardItem?) {
        ud.setRewardItem(item)
    }

    private fun notifyReward(ud: RewardInterceptor2, item: RewardItem) {
        // Destroying right after dispatch makes the interception fire at most once.
        runSafely(RewardDispatchTask(ud, item))
        ud.destroy()
    }
}
