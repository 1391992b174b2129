/*
 * Supplies the ad object for rewarded video. For MESON, ADMOST and GRAVITE mediation it looks
 * inside the ad view for a Facebook RewardedVideoAd, and every other mediator gets the ad view
 * unchanged. Each read of adapter creates a new RewardedAdFactory for the session.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import com.facebook.ads.RewardedVideoAd

internal class RewardedVideoWrapper(private val adNetworkParams: AdSession) :
    AdNetworkWrapper<RewardedAdFactory, Void?>() {

    override fun createAdObject(): Any? {
         return when (adNetworkParams.mediatorData.mediationSdk) {
            AdSdk.MESON, AdSdk.ADMOST, AdSdk.GRAVITE -> {
                createRewardedVideo()
            }
            else -> adNetworkParams.adView
        }

    }


    private fun createRewardedVideo(): Any? {
        // The Facebook class is referenced only in the branch taken once the runtime check finds
        // it on the classpath.
        return if (ClassUtils.isClassAvailable("com.facebook.ads.RewardedVideoAd")) {
            // Searches the ad view's object graph for the Facebook ad, with 3 passed as the search
            // limit.
            ReflectionUtils.findInstance(
                RewardedVideoAd::class.java,
                adNetworkParams.adView,
                3
            )
        } else {
            // Without the Facebook SDK, these three mediators yield no ad object.
            null
        }
    }

    override val unsafeAdNetworkParams: AdSession
        get() = adNetworkParams

    override val adapter: RewardedAdFactory
        get() = RewardedAdFactory(unsafeAdNetworkParams)

    override val listener: Void?
        get() = null

}
