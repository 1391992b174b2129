/*
 * Supplies the ad object and adapter for AppLovin banners. Only a MAX-mediated session gets an
 * AppLovinAdView-based object built by reflection; every other SDK gets the session's ad view. The
 * adapter is an AppLovinBannerWrapper around the session, and no listener is created.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.applovin.adview.AppLovinAdView

internal class AppLovinBannerAdapter(override val adNetworkParams: AdSession) : AdNetworkAdapter2() {

    override fun createAdObject(): Any? {
        return adNetworkParams.mediatorData.networkSdk.let { sdk ->
            when (sdk) {
                AdSdk.MAX -> {
                    createAppLovinBanner()
                }
                else -> {
                    adNetworkParams.adView
                }
            }
        }
    }

    override fun createAdapter(): AppLovinBannerWrapper {
        return AppLovinBannerWrapper(adNetworkParams)
    }

    override fun createListener() = null

    /**
     * Returns null when AppLovinAdView is absent. The banner config is cast with a plain as, so it
     * must be an AppLovinBannerConfig here or the cast throws.
     */
    private fun createAppLovinBanner(): Any? {
        return if(ClassUtils.isClassPresent("com.applovin.adview.AppLovinAdView")){
            return ReflectionHelper.createObject(
                AdObjectType.APPLOVIN_BANNER_OBJECT,
                AppLovinAdView::class.java,
                adNetworkParams.adView,
                (ConfigRepository.getInstance().getAdapter(AdSdk.APPLOVIN, AdFormat.BANNER) as AppLovinBannerConfig).config.md,
            )
        } else {
            null
        }
    }
}
