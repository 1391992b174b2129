/*
 * Adapts a loaded Moloco ad to BaseAdObject. Creative data such as type, payload and response
 * format comes from the extractor, and placement data such as container, unit id, mediator and
 * source comes from MediatorExtraData. The ad is held only through a weak reference. onAdLoaded
 * runs extraction, onAdShown ends the extractor through onDestroy, and destroy clears the
 * reference and both data holders.
 */
package p.haeg.mediation

import android.view.ViewGroup
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import java.lang.ref.WeakReference

class MolocoAdWrapper(
    ad: Any,
    classNameList: List<String>?,
    private val adFormat: AdFormat,
    private val mediatorExtraData: MediatorExtraData,
    extractor: AdAdapter<Any>,
    eventBus: EventBus
) : BaseAdObject(classNameList, eventBus), AdObjectType {
    private val extractor: AdAdapter<Any>

    init {
        this.extractor = extractor
        // A weak reference, so the wrapper does not keep the ad object alive.
        setAdObjectRef(WeakReference(ad))
    }

    override fun onAdLoaded(data: Any?) {
        // The WeakReference itself is passed to the extractor, not the ad; the call is skipped
        // only after destroy has set the reference to null.
        adObjectRef?.let { extractor.extractFromAdView(it) }
    }

    override val adSdk: AdSdk
        get() = AdSdk.MOLOCO

    override fun onAdShown() {
        extractor.onDestroy()
    }


    override val adInfo: CreativeType
        get() = extractor.getAdType()

    override fun createEventTracker(): AdFormatConfig {
        return AdFormatConfig(adFormat)
    }

    override fun getAdContainer(): ViewGroup? {
        return mediatorExtraData.adContainer as? ViewGroup
    }

    override fun getAdUnitId(): String {
        return mediatorExtraData.adUnitId
    }

    override fun getMediationSdk(): AdSdk {
        return mediatorExtraData.mediationSdk
    }

    /**
     * Only String data is returned; any other type or null gives null. getPayload behaves the same
     * way.
     */
    override fun getDataString(): String? {
        val data = extractor.getData()
        if (data is String) {
            return data
        }
        return null
    }

    /**
     * replacement is ignored. A null or empty extractor ad id falls back to text built from the
     * mediator and Moloco SDKs, and an empty string is the last resort.
     */
    override fun getAdText(replacement: Any?): String {
        var adText: String? = extractor.adId
        if (adText.isNullOrEmpty())
            adText = mediatorExtraData.buildAdText(getMediationSdk(), adSdk)
        return adText ?: ""
    }

    override fun getExtractor(): AdDataExtractor<Any> {
        return extractor
    }

    override fun getNullCreative(): Nothing? {
        return null
    }

    override fun getAdCreative(): ResponseFormat? {
        return extractor.getResponseFormat()
    }

    override fun getPayload(): String? {
        val data = extractor.getData()
        if (data is String) {
            return data
        }
        return null
    }

    override fun getSignature(): String {
        return ""
    }

    /**
     * Runs the base teardown first, then drops the ad reference, then clears the mediator and
     * extractor data.
     */
    override fun destroy() {
        super.destroy()
        val adObjRef = adObjectRef
        adObjRef?.clear()
        setAdObjectRef(null)
        mediatorExtraData.clearData()
        extractor.clearData()
    }

    override fun getAdSource(): String? {
        return mediatorExtraData.adSource
    }
}
