/*
 * Native-ad wrapper for Pangle. It obtains a PAGNativeAd from the mediating SDK's ad view and
 * turns it into a listener that pairs a Pangle native extractor with a banner-style wrapper.
 * createAdapter always returns null, so tracking goes through createListener.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAd
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAdData

class PangleNativeAdapter(override val adNetworkParams: AdSession) : AdNetworkWrapper() {

    override fun createListener(): AdListener2 {
        val adObject = getAdObject()
        if (adObject is PAGNativeAd) {
            adObject?.let { adObj ->
                // Video native ads are tracked as VAST content
                val container = if (adObj.nativeAdData?.mediaType == PAGNativeAdData.PAGNativeMediaType.PAGNativeMediaTypeVideo) AdContainer.NATIVE_VAST else AdContainer.NATIVE_AD
                // The container chosen above tells the wrapper whether to treat the creative as
                // native VAST or as plain native.
                return AdListener2(
                    extractor = PangleNativeExtractor(),
                    adNetworkAdapter = PangleBannerAdWrapper(
                        adNetworkParams.mediatorData,
                        container,
                        AdFormat.NATIVE,
                        PangleNativeAdLoader(adObj),
                        null,
                        adNetworkParams.getEventBus()
                    )
                )
            }
        }
        // Any object that is not a PAGNativeAd, including null, gets a listener with both parts
        // null.
        return AdListener2(null, null)
    }

    override fun createAdObject(): Any? {
        // For AdMob, GAM and MAX, the Pangle object is looked up inside the mediator's ad view.
        // Any other mediator passes the view through as the ad object.
        return when (adNetworkParams.mediatorData.getAdSdk()) {
            AdSdk.ADMOB,
            AdSdk.GAM,
            AdSdk.MAX -> {
                return createNativeAdObject()
            }

            else -> {
                adNetworkParams.getAdView()
            }
        }
    }

    override fun createAdapter(): Nothing? {
        return null
    }

    private fun createNativeAdObject(): Any? {
        // Returns null when the Pangle SDK class is not on the classpath, so the reflective lookup
        // below never touches an absent type.
        if (!ClassChecker.isClassPresent("com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAd")) return null
        val config = AdConfigManager.getInstance()
            .getAdapter(AdSdk.PANGLE, AdFormat.NATIVE) as NativeAdConfig2

        // The lookup is delegated to ReflectionUtils with the object-type key, the target class
        // and the ad view. The result is returned as-is and may be null.
        val adObject = ReflectionUtils.invokeFactory(
            AdObjectType.PANGLE_NATIVE_OBJECT,
            PAGNativeAd::class.java,
            adNetworkParams.getAdView(),
            3
        )

        return adObject
    }
}
