/*
 * Builds an interstitial session's parts: a YandexInterstitialAdapter, no listener, and an ad
 * object. For the five listed mediators, the session's ad object is searched by reflection for an
 * InterstitialAd. Other mediators get the session's ad object unchanged.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.yandex.mobile.ads.interstitial.InterstitialAd

internal class InterstitialAdFactory(private val adNetworkParams: AdSession) : AdNetworkWrapper() {

    override fun getAdNetworkParams(): AdSession {
        return adNetworkParams
    }

    override fun createAdapter(): AdNetworkAdapter? {
        return YandexInterstitialAdapter(getAdNetworkParams())
    }
    override fun createListener(): AdListener2? {
        return null
    }

    override fun createAdObject(): Any? {
        return when(getAdNetworkParams().mediationParams().mediatorSdk()) {
            AdSdk.ADMOB, AdSdk.GAM, AdSdk.MAX, AdSdk.ADMOST, AdSdk.GRAVITE -> getYandexInterstitialAd()
            else -> getAdNetworkParams().adObject()
        }
    }

    @Suppress("SwallowedException")
    private fun getYandexInterstitialAd(): Any? {
        // Without the InterstitialAd class on the classpath, no lookup is attempted and null is
        // returned.
        if (!ClassUtils.classExists("com.yandex.mobile.ads.interstitial.InterstitialAd")) return null
        val yandexConfig = AdConfigManager.getInstance().getConfig(AdSdk.YANDEX, AdFormat.INTERSTITIAL) as YandexInterstitialConfig
        // When no InterstitialAd is found, the raw ad object is returned instead.
        return ReflectionHelper.findObject(
            AdObjectType.YANDEX_INTERSTITIAL_OBJECT, InterstitialAd::class.java,
            getAdNetworkParams().adObject(), yandexConfig.interstitialDetails().md
        ) as? InterstitialAd
            ?: getAdNetworkParams().adObject()
    }
}
