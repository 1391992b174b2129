/*
 * Picks the InMobi object that other code inspects, based on which mediation SDK delivered the ad.
 * Under MAX, ADMOST, GRAVITE and MESON the ad view is used directly if it already is an
 * InMobiInterstitial; otherwise one is searched for inside it with ReflectionUtils.findObject.
 * Under ADMOB and GAM the search takes two steps: first an InterstitialAdEventListener inside the
 * ad view, then an InMobiInterstitial inside that listener. The md counts that guide each search
 * come from the InMobi rewarded config held by AdConfigManager. Any other mediator gets the raw ad
 * view back.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.inmobi.ads.InMobiInterstitial
import com.inmobi.ads.listeners.InterstitialAdEventListener

class InMobiAdNetworkProvider(override val adNetworkParams: AdSession) :
    AdNetworkWrapper() {

    /**
     * The InMobi branches return null when the InMobi classes are missing or, on the two-step
     * path, when no rewarded config is registered.
     */
    override fun createAdObject(): Any? {

        when (adNetworkParams.mediatorData.sdk) {
            AdSdk.MAX,
            AdSdk.ADMOST,
            AdSdk.GRAVITE,
            AdSdk.MESON -> {
                return createRewardedObject()
            }

            AdSdk.ADMOB,
            AdSdk.GAM -> {
                return createRewardedMiddleObject()
            }

            else ->
                return adNetworkParams.adView
        }
    }

    override fun createAdapter(): InMobiAdapter {
        return InMobiAdapter(adNetworkParams)
    }

    override fun createListener() =null

    /**
     * The safe cast yields null when no config is registered or when the registered adapter has
     * another type.
     */
    private fun findInMobiAdProvider(): InMobiRewardedConfig? {
        return AdConfigManager.getInstance().getAdapter(AdSdk.INMOBI, AdFormat.REWARDED) as? InMobiRewardedConfig
    }

    private fun createRewardedObject(): Any? {
        // Checking the class by name first means the InMobiInterstitial references below run only
        // when the InMobi SDK is present.
        if (ClassChecker.classExists("com.inmobi.ads.InMobiInterstitial")) {

            if (adNetworkParams.adView is InMobiInterstitial)
                return adNetworkParams.adView
            else {
                // With no config, requiredParamsCount falls back to 0.
                return ReflectionUtils.findObject(
                    type = AdObjectType.INMOBI_REWARDED_OBJECT,
                    cls = InMobiInterstitial::class.java,
                    newValue = adNetworkParams.adView,
                    requiredParamsCount = findInMobiAdProvider()?.objConfig?.md ?: 0
                )
            }
        }
        return null
    }

    private fun createRewardedMiddleObject(): Any? {
        // The two-step lookup needs both the listener interface and the interstitial class, so it
        // requires both checks.
        if (ClassChecker.classExists("com.inmobi.ads.listeners.InterstitialAdEventListener")) {
            if (ClassChecker.classExists("com.inmobi.ads.InMobiInterstitial")) {

                if (adNetworkParams.adView is InMobiInterstitial) {
                    return adNetworkParams.adView
                } else {
                    // If no config is found, the apply block is skipped and the method falls
                    // through to return null. This differs from the single-step path, which
                    // searches with a count of 0.
                    findInMobiAdProvider()?.apply {
                        // The inner call finds the listener inside the ad view using
                        // mObjConfig.md. The outer call then finds the InMobiInterstitial inside
                        // that listener using objConfig.md.
                        return ReflectionUtils.findObject(
                            type = AdObjectType.INMOBI_INTERSTITIAL_OBJECT, cls = InMobiInterstitial::class.java,
                            ReflectionUtils.findObject(
                                type = AdObjectType.INMOBI_REWARDED_MIDDLE_OBJECT,
                                cls = InterstitialAdEventListener::class.java,
                                newValue = adNetworkParams.adView,
                                requiredParamsCount = mObjConfig?.md  ?: 0
                            ),
                            requiredParamsCount = objConfig?.md ?: 0
                        )
                    }
                }
            }
        }
        return null
    }
}
