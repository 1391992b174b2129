/*
 * Wraps an ad object for OpenWrap DFP, holding it only by weak reference. Creative facts such as
 * id, type, data, container, unit name and placement come from the extractor. View, unit id, DSP
 * id, format config and SDK info come from the mediator extra data. Loading reruns extraction on
 * the held object, and release clears both sources after the base release.
 */
package p.haeg.mediation

import android.view.ViewGroup
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import java.lang.ref.WeakReference

class OpenWrapDfpAdapter(
    adObject: Any,
    private val classNameList: List<String>?,
    private val adFormat: AdFormat,
    private val mediatorExtraData: MediatorExtraData,
    private val extractor: AdAdapter<Any>,
    eventBus: EventBus,
) : BaseAdObject(classNameList, eventBus), AdObjectType {
    init {
        // The reference is weak so the wrapper does not keep the ad alive. Once the ad is
        // collected, onAdLoaded does nothing.
        setAdObjectRef(WeakReference(adObject))
    }

    override fun extractAdId(objectToSearch: Any?): String {
        // The argument is unused; the id always comes from the extractor.
        return extractor.getAdId()
    }

    override fun getAdSdk(): AdSdk {
        return AdSdk.OPEN_WRAP_DFP
    }

    override fun reset() {
        extractor.reset()
    }

    override fun getAdType(): CreativeType {
        return extractor.getAdType()
    }

    override fun getAdData(): AdDataProvider<*> {
        return extractor
    }

    override fun getBannerAd(): Nothing? {
        return null
    }

    override fun getContainer(): AdContainer? {
        return extractor.getResponseFormat()
    }

    override fun getContainerView(): ViewGroup? {
        return mediatorExtraData.getAdView() as? ViewGroup
    }

    override fun getAdUnitId(): String {
        return mediatorExtraData.getAdUnitId()
    }

    override fun getAdUnitName(): String? {
        return extractor.getAdUnitName()
    }

    override fun getNativeAd(): Nothing? {
        return null
    }

    override fun getPlacementId(): String? {
        return extractor.getPlacementId()
    }

    override fun getDspId(): String? {
        // The DSP id is the mediator's placement id. getPlacementId returns the extractor's
        // placement id instead.
        return mediatorExtraData.getPlacementId()
    }

    override fun getFormatConfig(): FormatConfig {
        return mediatorExtraData.getFormatConfig(adFormat)
    }

    override fun getSdkInfo(): AdSdk {
        return mediatorExtraData.getAdSdk()
    }

    override fun hasBidding(): Boolean {
        return false
    }

    override fun onAdLoaded(data: Any?) {
        getAdObjectRef()?.let { extractor.extractAdData(it) }
    }

    override fun release() {
        super.release()
        extractor.clearData()
        mediatorExtraData.clearAll()
    }
}
