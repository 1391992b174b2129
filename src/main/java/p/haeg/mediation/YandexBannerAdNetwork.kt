/*
 * Supplies the Yandex banner pieces for a mediated session: an adapter from YandexAdapterFactory,
 * no listener, and an ad object. The ad object is the session's view, except under AdMob, GAM or
 * MAX, where a banner structure is resolved from that view by reflection.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.yandex.mobile.ads.banner.BannerAdView

internal class YandexBannerAdNetwork(override val adNetworkParams: AdSession) :
    AdNetworkWrapper() {

    override fun createAdapter(): AdListener3 {
        return YandexAdapterFactory().createAdapter(adNetworkParams)
    }

    override fun createAdObject(): Any? {
        return when (adNetworkParams.mediatorData.sdk) {
            AdSdk.ADMOB, AdSdk.GAM, AdSdk.MAX -> getYandexBannerData()
            else -> adNetworkParams.adView
        }
    }

    private fun getYandexBannerData(): Any? {
        // Without the Yandex banner class on the classpath, the ad object is null rather than the
        // raw view.
        if (!ClassChecker.isAvailable("com.yandex.mobile.ads.banner.BannerAdView")) {
            return null
        }
        // The cast requires the adapter registered for Yandex banners to be a YandexAdData.
        val config = (AdConfigManager.getInstance().getAdapter(AdSdk.YANDEX, AdFormat.BANNER) as YandexAdData).getConfig()
        val adView = adNetworkParams.adView
        // If reflection resolves nothing, the raw ad view is returned instead.
        return ReflectionUtils.resolve(
            AdObjectType.YANDEX_BANNER_STRUCTURE_DATA,
            BannerAdView::class.java,
            adView,
            config.md,
        ) ?: adNetworkParams.adView
    }

    override fun createListener(): Void? = null
}
