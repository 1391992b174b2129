/*
 * Builds a YandexAdState loader from the static banner config and stores it on the session with a
 * weak reference to the ad view. It returns YandexBannerAdapter2 when the loader holds an ad
 * object, and YandexBannerAdapter otherwise.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import java.lang.ref.WeakReference

class YandexAdapterFactory {

    fun createAdapter(networkParams: AdSession): AdListener3 {

        val staticAdsConfig =
            AdConfigManager.getInstance().getAdapter(AdSdk.YANDEX, AdFormat.BANNER) as? YandexAdData
        val adLoader = YandexAdState(staticAdsConfig)

        adLoader.setAdView(WeakReference<Any>(networkParams.adView))
        networkParams.adLoader = adLoader

        val hasAdObject = adLoader.hasAdObject()

        if (hasAdObject)
            return YandexBannerAdapter2(networkParams)
        else
            return YandexBannerAdapter(networkParams)
    }
}
