/*
 * Builds the banner adapter for a session from the INMOBI banner config. It first records
 * interceptor data on the session and keeps a weak reference to the session's ad view. It then
 * picks InMobiBannerAdapter when that data is JSON and HtmlBannerAdapter otherwise.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import java.lang.ref.WeakReference

class AdapterFactory2 {
    fun createAdapter(adNetworkParams: AdSession): AdListener3 {
        // The cast throws if the registered banner config is missing or is not an AdapterConfig.
        val config =
            AdConfigManager.getInstance().getFormatAdapter(
                AdSdk.INMOBI,
                AdFormat.BANNER
            ) as AdapterConfig
        val adInterceptorData = AdInterceptorData(
            config,
            adNetworkParams.mediatorData.mediationSdk,
            AdFormat.BANNER,
            AdObjectType.M2
        )
        adNetworkParams.setAdView(adInterceptorData)
        // Runs after setAdView, so the reference holds whatever view the session exposes once the
        // interceptor data is set.
        adInterceptorData.setAdViewRef(WeakReference<Any?>(adNetworkParams.getAdView()))
        return when (adInterceptorData.getDataType()) {
            AdDataType.JSON -> InMobiBannerAdapter(adNetworkParams)
            else -> HtmlBannerAdapter(adNetworkParams)


        }
    }
}
