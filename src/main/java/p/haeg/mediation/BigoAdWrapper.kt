/*
 * Wraps a Bigo ad for the tracking pipeline, holding it only through a weak reference. Ids, names,
 * creative type and placement come from the extractor, while view, ad unit, zone, config and
 * network SDK come from mediatorExtraData. onAdLoaded starts id extraction, and release drops the
 * reference and clears both sources.
 */
package p.haeg.mediation

import android.view.ViewGroup
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import java.lang.ref.WeakReference

internal class BigoAdWrapper(
    ad: Any, private val classNames: List<String>?,
    private val adFormat: AdFormat,
    private val mediatorExtraData: MediatorExtraData,
    override val extractor: MetaDataExtractor<Any>,
    eventBus: AdEventDispatcher,
) : BaseAdObject(classNames, eventBus), AdObjectType {

    init {
        // Set here so adReference is non-null from construction until release.
        adReference = WeakReference(ad)
    }

    /**
     * The search key is always the extractor's ad id, whatever object is passed in.
     */
    override fun extractSearchKey(objectToSearch: Any?) = extractor.adId

    /**
     * After release adReference is null, so a later onAdLoaded does nothing.
     */
    override fun release() {
        super.release()
        adReference?.clear()
        adReference = null
        mediatorExtraData.release()
        extractor.clearData()
    }

    override val adSdk: AdSdk
        get() = AdSdk.BIGO_ADS

    override fun resetExtractor() {
        extractor.reset()
    }

    override fun getExtractedData(): CreativeType {
        return extractor.adType
    }

    override fun getViewGroup(): ViewGroup? {
        // Null when the mediator's ad view is not a ViewGroup.
        return mediatorExtraData.adView as? ViewGroup
    }

    override fun getAdUnitId(): String {
        return mediatorExtraData.adUnitId
    }

    override fun getClassName(): String? {
        return extractor.adUnitName
    }

    override fun getOverlay(): Nothing? {
        return null
    }

    override fun onAdLoaded(data: Any?) {
        adReference?.let { extractor.extractAdId(it) }
    }

    override fun getBannerView(): AdContainer? {
        return extractor.responseFormat
    }

    override fun getDataPath(): String? {
        return extractor.placementId
    }

    override fun getMediatorConfig(): SplashNavigator {
        return mediatorExtraData.getConfig(adFormat)
    }

    override fun getEmptyName(): String {
        return ""
    }

    override fun getZoneId(): String? {
        return mediatorExtraData.zoneId
    }

    override fun getNetworkSdk(): AdSdk {
        return mediatorExtraData.networkSdk
    }
}
