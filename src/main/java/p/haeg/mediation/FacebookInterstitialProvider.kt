/*
 * Supplies the ad object and loader for Facebook interstitials. When the mediator is MAX, GRAVITE
 * or ADMOST, the Facebook InterstitialAd is dug out of the session's ad view by reflection, using
 * the md value from the Facebook interstitial config. For other mediators the ad view itself is
 * returned. The loader is a new FacebookInterstitialLoader for the same session, and no listener
 * is created.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.facebook.ads.InterstitialAd

internal class FacebookInterstitialProvider(
    override val adNetworkParams: AdSession
) : AdNetworkWrapper() {

    override fun createAdObject(): Any? {
        return when (adNetworkParams.mediatorData.adSdk) {
            AdSdk.MAX, AdSdk.GRAVITE, AdSdk.ADMOST -> {
                getFacebookInterstitialObject()
            }

            else -> {
                adNetworkParams.adView
            }
        }
    }

    override fun createAdapter(): FacebookInterstitialLoader {
        return FacebookInterstitialLoader(adNetworkParams)
    }

    override fun createListener(): Nothing? {
        return null
    }

    private fun getFacebookInterstitialObject(): Any? {
        // Without the Facebook class on the classpath, no object is returned and no config is
        // read.
        if (!ClassChecker.isAvailable("com.facebook.ads.InterstitialAd")) {
            return null
        }
        val config =
            AdConfigManager.getInstance().getAdapter(AdSdk.FACEBOOK, AdFormat.INTERSTITIAL) as InterstitialConfig
        return ReflectionUtils.resolveObject(
            AdObjectType.FACEBOOK_INTERSTITIAL_OBJECT,
            InterstitialAd::class.java,
            adNetworkParams.adView,
            config.maxAdviewConfig.md
        )
    }
}
