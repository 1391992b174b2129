/*
 * Presents a Facebook ad and its mediation settings through the BaseAdInfo and AdObjectType
 * contracts. SDK, mediator, ad unit, extra string, banner format and container come from
 * mediatorExtraData. Response format, placement id, content type and request id come from the
 * optional extractor, so they turn null or default once it is dropped. destroy drops the extractor
 * and releases the mediator data, while release only notifies the extractor and keeps it.
 */
package p.haeg.mediation

import android.app.Activity
import android.view.ViewGroup
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import java.lang.ref.WeakReference

/**
 * [FacebookAdHolder] is a wrapper class for the Facebook Audience Network ad.
 *
 * @param adView The Facebook ad instance
 * @property mediatorExtraData The mediator configuration data
 * @property extractor The ad data extractor for retrieving ad information
 */
internal class FacebookAdHolder(
    adView: Any,
    private val mediatorExtraData: MediatorExtraData2,
    private var extractor: AdAdapter<*>?
) : BaseAdInfo(), AdObjectType {

    /**
     * Held weakly so this holder does not keep the ad view from being garbage collected; destroy
     * clears it.
     */
    private val adViewRef = WeakReference(adView)

    override fun getSdkType(): AdSdk {
        return AdSdk.FACEBOOK
    }

    override val adUnitId: String
        get() = mediatorExtraData.adUnitId

    override fun getAdType(): AdContainer? {
        return extractor?.getResponseFormat()
    }

    override fun getMediatorSdk(): AdSdk {
        return mediatorExtraData.adSdk
    }

    override fun getExtraString(): String? {
        return mediatorExtraData.extraString
    }

    override fun getMarkup(): String? {
        return extractor?.getPlacementId()
    }

    override fun getBannerFormat(): AdFormatConfig {
        return mediatorExtraData.formatConfig(AdFormat.BANNER)
    }

    override fun getVastXml(): String? {
        // Gives a value only when the extractor is a FacebookBannerAdapter; any other extractor,
        // or none, yields null.
        return (extractor as? FacebookBannerAdapter)?.requestId
    }

    override fun getExtractor(): AdAdapter<*>? {
        return extractor
    }

    override fun onAdLoaded(data: Any?) {

    }

    override fun onPrepared() {
    }

    override fun findAdId(objectToSearch: Any?): String {
        // A blank lookup result such as " " counts as missing and falls through to the extractor's
        // id, then to an empty string, so the result is never null.
        return mediatorExtraData.lookupAdId(getMediatorSdk(), getSdkType())?.takeIf { it.isNotBlank() } ?: (extractor?.getAdId() ?: "")
    }

    override fun onHostActivity(activity: Activity) {

    }

    override fun getLoader(): Nothing? {
        return null
    }

    override fun getContainer(): ViewGroup? {
        return mediatorExtraData.view as? ViewGroup
    }

    override fun getExtras(): Nothing? {
        return null
    }

    override fun getContentType(): CreativeType {
        val adType: CreativeType? = extractor?.getAdType()
        // After destroy the extractor is null, so this always falls back to the base type.
        return adType ?: super.getContentType()
    }

    override fun destroy() {
        adViewRef.clear()
        mediatorExtraData.release()
        extractor = null
    }

    override fun release() {
        extractor?.onRelease()
    }
}
