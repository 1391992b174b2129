/*
 * Adapts a BidMachine ad object to BaseAdObject. Identity and format queries go to the extractor,
 * and placement and unit queries go to MediatorExtraData. The ad is held weakly from construction.
 * When a load is reported, the extractor reads the ad id from that reference. destroy clears the
 * base state, then the extractor data, then the mediator data.
 */
package p.haeg.mediation

import android.view.ViewGroup
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import java.lang.ref.WeakReference

class BidMachineAdapter2(
    adObject: Any,
    private val activityClassNames: List<String>?,
    private val adFormat: AdFormat,
    private val mediatorExtraData: MediatorExtraData,
    private val extractor: AdAdapter<Any?>,
    eventBus: EventBus,
) : BaseAdObject(activityClassNames, eventBus), AdLoadListener {

    init {
        // Held weakly, so this adapter does not keep the ad object alive.
        setAdObjectRef(WeakReference(adObject))
    }

    override fun destroy() {
        super.destroy()
        extractor.clearData()
        mediatorExtraData.clear()
    }

    /**
     * The argument is ignored and the extractor's current ad id is always returned.
     */
    override fun getExtractorKey(objectToSearch: Any?): String = extractor.adId

    override fun getAdSdk(): AdSdk = AdSdk.BID_MACHINE

    override fun resetExtractor() {
        extractor.resetState()
    }

    override fun getExtractorResult(): CreativeType = extractor.adType

    override fun getPlacement(): AdFormatConfig3 = mediatorExtraData.findPlacement(adFormat)

    /**
     * The safe cast gives null when the container is not a ViewGroup.
     */
    override fun getMediaContainer(): ViewGroup? = mediatorExtraData.mediaContainer as? ViewGroup

    override fun getAdContainer(): Nothing? = null

    override fun getParentView(): Nothing? = null

    override fun getAdUnitId(): String = mediatorExtraData.adUnitId

    override fun getAdObjectId(): String? = extractor.placementId

    override fun getExtractorInstance(): AdData2<*> = extractor

    override fun getAdViewData(): AdContainer? = extractor.getResponseFormat()

    /**
     * Same value as getAdObjectId: both return the extractor's placementId.
     */
    override fun getAdObjectName(): String? = extractor.placementId

    override fun getMediatorUnitId(): String? = mediatorExtraData.mediatorUnitId

    override fun getMediatorSdk(): AdSdk = mediatorExtraData.mediatorSdk

    override fun onAdLoaded(data: Any?) {
        // Skipped when no ad reference is set. The loaded data itself is not used.
        adObjectRef?.let { extractor.extractAdId(it) }
    }

}
