/*
 * Creates a banner listener by setting a VungleAdWrapper as the session's loader and then
 * extracting from the session's ad view. It returns VungleBannerAdapter for JSON data and
 * MarkupAdapter for every other type.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.adformat.AdFormat
import java.lang.ref.WeakReference

class BannerAdapterFactory2 {
    fun createAdapter(adNetworkParams: AdSession): AdListener3 {
        val adLoader = VungleAdWrapper(AdFormat.BANNER)
        adNetworkParams.setAdLoader(adLoader)
        adLoader.extractAdData(WeakReference(adNetworkParams.getAdView()))
        return when(adLoader.getDataType()) {
            AdDataType.JSON -> VungleBannerAdapter(adNetworkParams = adNetworkParams)
            else -> {
                MarkupAdapter(adNetworkParams)
            }
        }
    }
}
