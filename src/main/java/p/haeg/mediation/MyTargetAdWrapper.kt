/*
 * Adapts a MyTarget ad object to the mediation layer's ad interface by answering each query from
 * one of two sources. The response parser supplies ad and placement ids, response format, creative
 * type and parsed view data. The mediator extra data supplies the unit id, network cid, container,
 * format config and mediation SDK. Teardown runs the base cleanup first, then the parser's and the
 * extra data's.
 */
package p.haeg.mediation

import android.view.ViewGroup
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import java.lang.ref.WeakReference

class MyTargetAdWrapper(
    adObject: Any,
    classNameList: List<String>?,
    @JvmField val adFormat: AdFormat,
    @JvmField val mediatorExtraData: MediatorExtraData,
    @JvmField var extractor: AdResponseParser,
    eventBus: EventBus,
) : BaseAdObject(classNameList, eventBus), AdObjectType {

    init {
        // The ad is held weakly; onAdLoaded passes this reference itself, not the ad, to the
        // parser.
        adObjectReference = WeakReference(adObject)
    }

    override fun getAdNetworkSdk(): AdSdk = AdSdk.MYTARGET

    /**
     * The argument is ignored; the result always comes from the parser.
     */
    override fun extractAdContent(objectToSearch: Any?): String = extractor.getAdId()

    override fun getAdObjectId(): String? {
        return extractor.getPlacementId()
    }

    override fun getAdUnitId(): String {
        return mediatorExtraData.adUnitId
    }

    override fun getAdNetworkCid(): String? {
        return mediatorExtraData.adNetworkCid
    }

    override fun getAdContainer(): ViewGroup? {
        // The safe cast yields null when the stored container is not a ViewGroup.
        return mediatorExtraData.containerView as? ViewGroup
    }

    override fun getAdExtractor(): AdData2<*> {
        return extractor
    }

    override fun getAdViewInfo(): AdContainer {
        return extractor.getResponseFormat()
    }

    override fun clearExtractor() {
        extractor.onAttach()
    }

    override fun getAdMetadata(): CreativeType {
        return extractor.getAdType()
    }

    override fun getExtraAdData(): Nothing? = null
    override fun getSecondaryAdData(): Nothing? = null

    override fun onAdLoaded(data: Any?) {
        adObjectReference?.let { extractor.parseAdView(it) }
    }

    override fun getSavedState(): Nothing? = null

    override fun destroyAd() {
        super.destroyAd()
        extractor.clearData()
        mediatorExtraData.release()
    }

    override fun getPlayerConfig(): AdFormatConfig3 {
        return mediatorExtraData.getFormatConfig(adFormat)
    }

    override fun getMediationSdk(): AdSdk {
        return mediatorExtraData.mediationSdk
    }
}
