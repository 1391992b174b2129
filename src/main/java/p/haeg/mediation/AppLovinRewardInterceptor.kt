/*
 * Hands AppLovin MAX rewards to the app's rewarded listener through the base reward interceptor.
 * The reward is found by reflection in two steps: first the ad's MediationAdapterBase, then the
 * MaxReward inside that adapter. The listener comes from a stored reference in the shared params.
 * onRewardEarned passes the reward to that listener together with the MaxAd held in the params.
 */
package p.haeg.mediation

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener
import com.applovin.mediation.adapters.MediationAdapterBase

internal class AppLovinRewardInterceptor(mediationRewardInterceptorParams: MediationRewardInterceptorParams<MaxRewardedAdListener>) :
    BaseRewardInterceptor<MaxRewardedAdListener, MaxReward>(mediationRewardInterceptorParams) {

    override fun onRewardEarned(rewardListener: MaxRewardedAdListener?, rewardItem: MaxReward?) {
        if (rewardItem != null) {
            // Nothing is sent when the reward is null or the referenced ad is missing or not a
            // MaxAd.
            params.adRef.get().takeIf { it is MaxAd }?.let { ad ->
                val maxAd = ad as MaxAd

                rewardListener?.onUserRewarded(maxAd, rewardItem)
            }
        }
    }

    override fun fetchRewardItem(ad: Any): MaxReward? {

        val adapter = ReflectionUtils.findObject(
            AdObjectType.UNCACHEABLE,
            MediationAdapterBase::class.java,
            ad,
            params.config.adapterMd
        )

        // The reward is looked up inside the adapter found above, using the separate rewardMd
        // config entry.
        return ReflectionUtils.findObject(
            AdObjectType.UNCACHEABLE,
            MaxReward::class.java,
            adapter,
            params.config.rewardMd
        )
    }

    override fun fetchRewardListener(ad: Any): MaxRewardedAdListener? {
        // Gives null when the reference or its target is null; a target that is not a
        // MaxRewardedAdListener throws on this cast.
        return params.rewardListenerRef?.get() as MaxRewardedAdListener?
    }

    companion object {
        fun create(mediationRewardInterceptorParams: MediationRewardInterceptorParams<MaxRewardedAdListener>): AppLovinRewardInterceptor? {
            // An instance is built only when all three AppLovin classes can be found.
            if (ClassChecker.isClassAvailable("com.applovin.mediation.adapter.listeners.MaxRewardedAdapterListener") &&
                ClassChecker.isClassAvailable("com.applovin.mediation.MaxReward") &&
                ClassChecker.isClassAvailable("com.applovin.mediation.adapters.MediationAdapterBase")
            ) return AppLovinRewardInterceptor(mediationRewardInterceptorParams)
            return null
        }
    }
}
