/*
 * Bridges rewards to an IronSource LevelPlay rewarded-video listener. The factory creates an
 * interceptor only when all four IronSource classes are loadable, so these types are used only
 * when that SDK is present. The reward item is the placement looked up by the ad's unit, and the
 * listener comes from the weak reference in params.
 */
package p.haeg.mediation

import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo
import com.ironsource.mediationsdk.model.Placement
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoListener

class RewardInterceptor(
    params: MediationRewardInterceptorParams<LevelPlayRewardedVideoListener>,
) :
        BaseRewardInterceptor<LevelPlayRewardedVideoListener, Placement>(params) {

    override fun notifyReward(
        rewardListener: LevelPlayRewardedVideoListener?,
        rewardItem: Placement?,
    ) {
        // The reward is delivered only while both the placement and the weakly held AdInfo are
        // present; a cleared or collected ad suppresses the callback.
        val adInfo = params.weakRefOfAd.get() as? AdInfo
        if (rewardItem != null && adInfo != null) {
            rewardListener?.onAdRewarded(
                rewardItem,
                adInfo
            )
        }
    }

    override fun fetchRewardItem(ad: Any): Placement? {
        // An ad that is not an AdInfo makes the lookup run with an empty unit string.
        return IronSource.getRewardedVideoPlacementInfo((ad as? AdInfo)?.adUnit ?: "")
    }

    override fun fetchRewardListener(ad: Any): LevelPlayRewardedVideoListener? {
        // Ignores ad and returns the weakly held listener, or null once it has been cleared.
        return params.weakRefOfRewardListener?.get()
    }

    companion object Factory {
        fun create(params: MediationRewardInterceptorParams<LevelPlayRewardedVideoListener>): RewardInterceptor? {
            if (ClassChecker.isClassAvailable("com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoListener") &&
                ClassChecker.isClassAvailable("com.ironsource.mediationsdk.model.Placement") &&
                ClassChecker.isClassAvailable("com.ironsource.mediationsdk.IronSource") &&
                ClassChecker.isClassAvailable("com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo")
            ) {
                return RewardInterceptor(params)
            }
            return null
        }
    }


}
