/*
 * Links the base reward interceptor to ironSource's LevelPlay rewarded video. The listener comes
 * from the params' weak reference, and the reward item is the placement info looked up by the ad's
 * ad unit. Delivery calls onAdRewarded with that placement and the AdInfo held in adRef. The
 * factory builds an instance only when all four ironSource classes it uses are on the classpath.
 */
package p.haeg.mediation

import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo
import com.ironsource.mediationsdk.model.Placement
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoManualListener

class IronSourceRewardedAd(
    mediationRewardInterceptorParams: MediationRewardInterceptorParams<LevelPlayRewardedVideoManualListener>,
) :
    BaseRewardInterceptor<LevelPlayRewardedVideoManualListener, Placement>(mediationRewardInterceptorParams) {
    override fun notifyReward(
        rewardListener: LevelPlayRewardedVideoManualListener?,
        rewardItem: Placement?,
    ) {
        // Nothing is delivered unless the placement is non-null and adRef still holds an AdInfo.
        rewardItem?.let {
            (mediationRewardInterceptorParams.adRef.get() as? AdInfo)?.let {
                rewardListener?.onAdRewarded(rewardItem, it)
            }
        }
    }

    override fun fetchRewardItem(ad: Any): Placement? {
        // The ad passed in is the one the base constructor read from the params' weak ad
        // reference.
        return IronSource.getRewardedVideoPlacementInfo((ad as? AdInfo)?.adUnit ?: "")
    }

    override fun fetchRewardListener(ad: Any): LevelPlayRewardedVideoManualListener? {
        return mediationRewardInterceptorParams.rewardListenerRef?.get()
    }

    companion object {
        fun create(
            mediationRewardInterceptorParams: MediationRewardInterceptorParams<LevelPlayRewardedVideoManualListener>
        ): IronSourceRewardedAd? {
            // Checking the classes first keeps the constructor, whose types depend on them, from
            // running without the ironSource SDK; callers get null instead.
            return if (ClassChecker.isClassAvailable("com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoManualListener") && ClassChecker.isClassAvailable(
                    "com.ironsource.mediationsdk.model.Placement"
                ) && ClassChecker.isClassAvailable("com.ironsource.mediationsdk.IronSource") && ClassChecker.isClassAvailable(
                    "com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo"
                )
            )
                IronSourceRewardedAd(mediationRewardInterceptorParams)
            else null
        }
    }
}
