/*
 * Rewarded wrapper for Yandex. The adapter comes from a Yandex factory and no listener is
 * produced. For AdMob, GAM, MAX, AdMost and Gravite, the ad object is a RewardedAd found in the
 * mediator's view; for other mediators it is the view itself.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.yandex.mobile.ads.rewarded.RewardedAd

class RewardedYandexAdapter(override val adNetworkParams: AdSession) : AdNetworkWrapper() {

    override fun createAdapter(): AdListener3 {
        return YandexAdapterFactory2().createAdapter(adNetworkParams)
    }

    override fun createAdObject(): Any? {
        return when (adNetworkParams.mediatorData.getAdSdk()) {
            AdSdk.ADMOB,
            AdSdk.GAM,
            AdSdk.MAX,
            AdSdk.ADMOST,
            AdSdk.GRAVITE -> {
                return createRewardedObject()
            }

            else -> {
                adNetworkParams.getAdView()
            }
        }
    }

    override fun createListener(): Nothing? {
        return null
    }

    private fun createRewardedObject(): Any? {
        // Without the Yandex SDK class, the lookup is skipped and null is returned, even for
        // mediators whose lookup would otherwise fall back to the view.
        if (!ClassChecker.isClassPresent("com.yandex.mobile.ads.rewarded.RewardedAd")) return null
        // The cached Yandex rewarded config supplies the md value passed to the factory. The cast
        // throws if the registered adapter has another type.
        val config = AdConfigManager.getInstance()
            .getAdapter(AdSdk.YANDEX, AdFormat.REWARDED) as YandexRewardedCache

        // Falls back to the original ad view when no rewarded ad is found
        val adObject = ReflectionUtils.invokeFactory(
            AdObjectType.YANDEX_REWARDED_OBJECT,
            RewardedAd::class.java,
            adNetworkParams.getAdView(),
            config.getConfig().getMd()
        ) as RewardedAd? ?: adNetworkParams.getAdView()

        return adObject
    }
}
