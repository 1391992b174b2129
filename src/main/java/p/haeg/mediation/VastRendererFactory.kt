/*
 * Chooses the banner adapter for a PubMatic OpenWrap session by the data type parsed from its bid
 * event.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.adformat.AdFormat
import java.lang.ref.WeakReference

class VastRendererFactory {
    fun createRenderer(adNetworkParams: AdSession): AdListener3 {
        val pubMaticOpenWrapAdData = PubMaticOpenWrapAdData(AdFormat.BANNER)
        pubMaticOpenWrapAdData.parseBidEvent(WeakReference(adNetworkParams.adView))
        // Stored on the session before either adapter is constructed, so the chosen adapter is
        // built with it in place.
        adNetworkParams.adLoader = pubMaticOpenWrapAdData
        return when (pubMaticOpenWrapAdData.getDataType()) {
            AdDataType.VAST -> {
                OpenWrapBannerAdapter(adNetworkParams)
            }
            else -> {
                PubMaticBannerAdapter(adNetworkParams)
            }
        }
    }
}
