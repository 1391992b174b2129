/*
 * Wraps an in-app bidding result as an ad object reported under the NIMBUS SDK. Creative details
 * such as type, id, VAST XML and markup come from the NimbusBidAdapter. View, mediator id, ad
 * unit, banner config and SDK come from the optional mediator data, with fallbacks when it is
 * absent. onAdLoaded supplies the extractor with the bidding object.
 */
package p.haeg.mediation

import android.view.ViewGroup
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.mibefen.sdk.engine.adnetworks.inappbidding.InAppBidding
import java.lang.ref.WeakReference

internal class NimbusBiddingAd(
    private val inAppBidding: InAppBidding,
    override val dataExtractor: NimbusBidAdapter,
    private val mediatorData: MediatorExtraData?,
    private val nativeFormat: AdContainer?,
    eventBus: EventBus?,
    ) : BaseAdObject(null, eventBus), AdObjectType {

    override val adType: CreativeType
        get() = dataExtractor.getAdType()

    override val unsupportedData: Void?
        get() = null

    /**
     * Null when there is no mediator data or its view is not a ViewGroup.
     */
    override val viewGroup: ViewGroup?
        get() = mediatorData?.getView() as? ViewGroup

    override val unsupportedView: Void?
        get() = null

    override val mediatorId: String?
        get() = mediatorData?.getMediatorId()

    override val adSdk: AdSdk
        get() = AdSdk.NIMBUS

    /**
     * The argument is ignored, and the id always comes from the extractor.
     */
    override fun getAdId(objectToSearch: Any?): String {
        return dataExtractor.getCreativeId()
    }

    override fun onAdLoaded(data: Any?) {
        // Held weakly, so the extractor does not keep the bidding object reachable.
        dataExtractor.ensureData(WeakReference(inAppBidding))
    }

    override fun onDetach() {}

    /**
     * Empty string when the mediator data or its ad unit id is missing.
     */
    override val adUnitId: String
        get() = mediatorData?.getAdUnitId() ?: ""
    override val source: String?
        get() = dataExtractor.getVastXml()
    override val formatClass: AdContainer?
        get() = nativeFormat
    override val adSourceName: String?
        get() = dataExtractor.getMarkup()
    /**
     * Without mediator config, a default banner config is built for AdFormat.BANNER.
     */
    override val bannerAd: AdFormatConfig3
        get() = mediatorData?.getFormatConfig(AdFormat.BANNER) ?: AdFormatConfig3(AdFormat.BANNER)

    /**
     * Unlike adSdk, which is fixed to NIMBUS, this reports the mediating SDK, or NONE when there
     * is no mediator data.
     */
    override fun getSdk(): AdSdk {
        return mediatorData?.getSdk() ?: AdSdk.NONE
	}

    override fun release() {
        // Base release runs before the mediator data is cleared.
        super.release()
        mediatorData?.clear()
    }
}
