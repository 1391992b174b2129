/*
 * Adapts a loaded Pangle ad to the mediation layer's ad-object interface, with metadata and ad IDs
 * handled by the injected adapter and views, config, SDK and unit IDs read from mediatorExtraData.
 * For banners, a PAGBannerAd is unwrapped to its banner view both when finding the container and
 * when extracting the ad ID. clearState resets the base state and then the adapter data.
 */
package p.haeg.mediation

import android.view.ViewGroup
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd
import java.lang.ref.WeakReference

internal class PangleBannerAdWrapper(
    private val mediatorExtraData: MediatorExtraData,
    private val nativeFormatClass: AdContainer,
    private val adFormat: AdFormat,
    private val metaDataExtractor: AdAdapter<Any>,
    eventFilter: List<String>?,
    eventBus: EventBus
) : BaseAdObject(
    eventFilter, eventBus
), AdObjectType {

    override fun getPlayerConfig(): CreativeType = getMetaDataExtractor().getAdType()

    override fun onShow() {
        getMetaDataExtractor().markShown()
    }

    private fun isPangleBannerView(adView: Any?): Boolean {
        // The class-presence check runs first, so the instance check on PAGBannerAd is reached
        // only when the Pangle SDK is present; otherwise the result is false.
        return ClassChecker.isClassPresent("com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd")
                && adView is PAGBannerAd
    }

    override fun getAdView(): Nothing? {
        return null
    }

    override fun getAdSdk(): AdSdk = AdSdk.PANGLE

    override fun getMetaDataExtractor(): AdAdapter<Any> {
        return metaDataExtractor
    }

    override fun getNativeFormatClass(): AdContainer? {
        // Interstitial, banner and rewarded take the adapter's response format; any other format
        // falls back to the container given at construction.
        return when (adFormat) {
            AdFormat.INTERSTITIAL,
            AdFormat.BANNER,
            AdFormat.REWARDED -> metaDataExtractor.getResponseFormat()

            else -> nativeFormatClass
        }
    }

    override fun getContainerView(): ViewGroup? {
        val adView = mediatorExtraData.getAdView()

        // A view that is already a ViewGroup is returned as is, before any banner unwrapping.
        if (adView is ViewGroup) return adView

        return if (adFormat == AdFormat.BANNER && isPangleBannerView(adView)) {
            val nestedView = (adView as PAGBannerAd).getBannerView()
            // A nested banner view that is not a ViewGroup yields null rather than a cast failure.
            if (nestedView is ViewGroup) nestedView else null
        } else {
            null
        }
    }

    override fun getBannerConfig(): AdFormatConfig3 =
        mediatorExtraData.getConfig(AdFormat.BANNER)

    override fun getSdkInfo(): AdSdk = mediatorExtraData.getSdk()

    override fun getAdUnitId(): String {
        return mediatorExtraData.getAdUnitId()
    }

    override fun getPlacementId(): String? {
        return mediatorExtraData.getPlacementId()
    }

    override fun clearState() {
        super.clearState()
        metaDataExtractor.clearData()
    }

    @Synchronized
    override fun onAdLoaded(adView: Any?) {
        // For a banner PAGBannerAd the inner banner view is what gets extracted; other objects,
        // including null, pass through unchanged and are held only weakly.
        val extractorAdNetObject =
            if (adFormat == AdFormat.BANNER && isPangleBannerView(adView))
                (adView as PAGBannerAd).getBannerView() else adView
        getMetaDataExtractor().extractAdId(WeakReference(extractorAdNetObject))
    }

    override fun getAdId(adObject: Any?): String {
        // The adObject argument is ignored; the ID is whatever the adapter last extracted.
        return getMetaDataExtractor().getAdId()
    }

    override fun clearPlayer(): Nothing? = null
    override fun clearEventBus(): Nothing? = null
    override fun clearAdRef(): Nothing? = null
}
