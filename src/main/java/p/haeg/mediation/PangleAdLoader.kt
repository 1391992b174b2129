/*
 * Produces the ad object for a Pangle session. Under the five listed mediators it wraps the
 * session's adView as a PAGRewardedAd through reflection; under any other mediator it returns
 * adView itself. No listener is created, and the adapter is an AdProxy over the same session.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAd

class PangleAdLoader(override val adNetworkParams: AdSession) : AdNetworkWrapper() {


    override fun createAdObject(): Any? {
        // Only these five mediators get the reflection wrapper; any other mediator passes the raw
        // adView on.
        return when (adNetworkParams.mediatorData.mediatorSdk) {
            AdSdk.ADMOB,
            AdSdk.GAM,
            AdSdk.MAX,
            AdSdk.ADMOST,
            AdSdk.GRAVITE -> { loadPangleRewardedAd() }

            else -> adNetworkParams.adView
        }
    }

    override fun createListener(): Void? {
        return null
    }

    override fun createAdapter(): AdProxy {
        return AdProxy(adNetworkParams)
    }

    fun loadPangleRewardedAd(): Any? {
        // Returns null when the Pangle rewarded class is not on the classpath, so createAdObject
        // yields null in that case.
        if (!ClassChecker.isClassAvailable("com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAd")) return null
        // A plain cast, so a registered config of another type throws here.
        val config =
            AdConfigManager.getInstance().getAdapter(AdSdk.PANGLE, AdFormat.REWARDED) as RewardedAdConfig

        val type: AdObjectType
        val md: Int

        // MAX uses its own object type and md value; the other four mediators share the Google
        // ones. The !! throws if the chosen md is null.
        if (adNetworkParams.mediatorData.mediatorSdk == AdSdk.MAX) {
            type = AdObjectType.PANGLE_MAX_OBJECT
            md = config.maxObjectConfig.md!!
        } else {
            type = AdObjectType.PANGLE_GOOGLE_OBJECT
            md = config.googleObjectConfig.md!!
        }
        return ReflectionUtils.createReflectionObject(
            type,
            PAGRewardedAd::class.java,
            adNetworkParams.adView,
            md
        )
    }
}
