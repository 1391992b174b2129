/*
 * Supplies the rewarded ad object for a session according to its mediation SDK, together with a
 * RewardedAdObject adapter and no listener.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.google.android.gms.ads.rewarded.RewardedAd

class RewardedAdProvider(override val adNetworkParams: AdSession) : AdNetworkWrapper() {
    override fun createAdObject(): Any? {
        // MESON and MAX look up a RewardedAd through reflection; any other SDK uses the session's
        // ad view itself.
        return when (adNetworkParams.mediatorData.mediationSdk) {
            AdSdk.MESON -> getMesonRewardedAd()
            AdSdk.MAX -> getGamRewardedAd()
            else -> adNetworkParams.adView
        }
    }

    override fun createAdapter(): RewardedAdObject {
        return RewardedAdObject(adNetworkParams)
    }

    override fun createListener(): Nothing? {
        return null
    }

    /**
     * Yields null when the RewardedAd class is unavailable. Otherwise the adapter registered for
     * GAM and REWARDED must be a GamRewardedAdapter or the cast throws. Its md, which may be null,
     * is passed to findObject.
     */
    private fun getGamRewardedAd() = if (ClassChecker.isClassAvailable("com.google.android.gms.ads.rewarded.RewardedAd")) {
        val gamRewardedAdapter =
            AdConfigManager.getInstance().getAdapter(
                AdSdk.GAM, AdFormat.REWARDED
            ) as GamRewardedAdapter
        ReflectionUtils.findObject(
            AdObjectType.GAM_REWARDED_OBJECT,
            RewardedAd::class.java,
            adView = adNetworkParams.adView,
            md = gamRewardedAdapter.adNetworkDetails?.md
        )
    } else null

    private fun getMesonRewardedAd() = if (ClassChecker.isClassAvailable("com.google.android.gms.ads.rewarded.RewardedAd")) {
        ReflectionUtils.findObject(
            RewardedAd::class.java,
            adNetworkParams.adView,
            3
        )
    } else null
}
