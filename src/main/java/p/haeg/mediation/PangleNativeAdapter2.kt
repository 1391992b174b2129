/*
 * Wraps a loaded Pangle native ad for the mediation layer. loadNativeAd sets the extractor and
 * builds the banner wrapper, and createNativeData builds the payload from the same tag id using
 * that wrapper's SDK.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAd
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAdData
import org.json.JSONObject

class PangleNativeAdapter2(mediationParams: MediationParams) : MediationAdapterBase3<PAGNativeAd>(mediationParams, null) {

    override fun loadNativeAd(nativeAd: PAGNativeAd) {

        // Video media maps to NATIVE_VAST; any other media type maps to NATIVE_AD.
        val adType = when (nativeAd.nativeAdData.mediaType) {
            PAGNativeAdData.PAGNativeMediaType.PAGNativeMediaTypeVideo -> AdContainer.NATIVE_VAST
            else -> AdContainer.NATIVE_AD
        }

        extractor = PangleNativeExtractor()


        adapter = PangleBannerAdWrapper(
            MediatorExtraData(
                AdSdk.PANGLE,
                nativeAd,
                AdFormat.NATIVE,
                nativeAd.mediaExtraInfo?.get("tag_id") as? String?
            ),
            adType,
            AdFormat.NATIVE,
            PangleNativeAdLoader(nativeAd),
            null,
            mediationListener
        )

    }

    /**
     * Reads adapter as assigned by loadNativeAd, so the SDK it reports is the one set there.
     */
    override fun createNativeData(nativeAd: PAGNativeAd, extractedData: JSONObject?): AdPayload =
        AdPayload(nativeAd.mediaExtraInfo?.get("tag_id") as? String?, adapter.getAdSdk())


    override fun getNullResult(): Any? = null
}
