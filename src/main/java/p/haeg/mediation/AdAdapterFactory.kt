/*
 * Chooses the banner adapter for a session. It first builds a loader that pulls the ad's data out
 * of the ad view and stores it on the session. It then picks the adapter from the creative type
 * that loader reports.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import java.lang.ref.WeakReference

internal class AdAdapterFactory {

    internal fun createAdapter(adNetworkParams: AdSession): AdFormatHandler {
        // A paused session gets a GAM native provider that reads GAM_NATIVE_JSON objects.
        // Otherwise the GAM banner handler registered in BannerAdHolder is wrapped in a
        // JsonConfigExtractor, and `this` inside run may be null.
        return (if (adNetworkParams.isPaused) {
            GamNativeAdProvider(
                adNetworkParams.mediatorData.mediationSdk,
                AdFormat.BANNER,
                AdReflectionIds(AdObjectType.GAM_NATIVE_JSON)
            )
        } else {
            (BannerAdHolder.getInstance().getAdapter(AdSdk.GAM, AdFormat.BANNER) as GamBannerAdHandler?).run {
                JsonConfigExtractor(this, adNetworkParams.mediatorData.mediationSdk, AdFormat.BANNER, AdObjectType.GAM_BANNER)
            }
        }).also {
            adNetworkParams.adLoader = it
            it?.extractAdId(WeakReference(adNetworkParams.adView))
        }.let {
            // Only a JSON creative gets GamBannerAdapter. A null loader or any other type falls
            // back to HtmlAdapter.
            when(it?.dataType) {
                CreativeType.JSON ->  GamBannerAdapter(adNetworkParams)
                else -> HtmlAdapter(adNetworkParams)
            }
        }
    }
    
}
