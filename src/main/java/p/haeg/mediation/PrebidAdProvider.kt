/*
 * Ad object for prebid-rendered ads that answers creative queries from the supplied
 * PrebidAdDataBase and placement queries from MediatorExtraData. When a load is reported, it looks
 * up the prebid object for the bidding instance and hands it to the extractor through a weak
 * reference. It exposes no ad or view object of its own.
 */
package p.haeg.mediation

import android.view.ViewGroup
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.mibefen.sdk.engine.adnetworks.inappbidding.InAppBidding
import java.lang.ref.WeakReference

class PrebidAdProvider(
    private val inAppBidding: InAppBidding,
    classNameList: List<String>?,
    private val dataExtractor: PrebidAdDataBase,
    private val mediatorExtraData: MediatorExtraData?,
    private val nativeFormatClass: AdContainer?,
    eventBus: EventBus?
) : BaseAdObject(classNameList, eventBus), AdObjectType {
    override fun getDataExtractor(): PrebidAdDataBase {
        return dataExtractor
    }

    override fun getAdSdk(): AdSdk {
        return AdSdk.PREBID
    }

    override fun ignoreRefresh() {

    }

    override fun getContainerView(): ViewGroup? {
        // Only a container that is a ViewGroup is returned; any other view, or missing mediator
        // data, gives null.
        return mediatorExtraData?.view as? ViewGroup
    }

    override fun getNativeFormat(): AdContainer? {
        return nativeFormatClass
    }

    override fun getDataType(): CreativeType {
        return dataExtractor.creativeType
    }

    override fun getPrebidLabel(): String? {
        return dataExtractor.adHtml
    }

    override fun getPrebidData(): String? {
        return dataExtractor.adXml
    }

    override fun getAd(): Nothing? = null

    override fun getView(): Nothing? = null

    override fun onAdLoaded(data: Any?) {
        dataExtractor.setPrebidObject(
            WeakReference(
                PrebidObjectProvider.getPrebidObject(
                    inAppBidding,
                    mediatorExtraData
                )
            )
        )
    }

    override fun getSearchString(objectToSearch: Any?): String {
        return dataExtractor.adData
    }

    override fun getAdUnitId(): String {
        // Without mediator data this is an empty string, whereas getAdUnitIdOrNull returns the
        // mediation unit or null.
        return mediatorExtraData?.adUnitId ?: ""
    }

    override fun getAdUnitIdOrNull(): String? {
        return mediatorExtraData?.mediationUnit
    }

    override fun getAdSize(): AdFormatConfig3 {
        // Falls back to a default BANNER config when none is stored.
        return (mediatorExtraData?.getAdFormatConfig(AdFormat.BANNER)
            ?: AdFormatConfig3(AdFormat.BANNER))
    }

    override fun getSdkType(): AdSdk {
        return mediatorExtraData?.mediationSdk ?: AdSdk.NONE
    }

    override fun destroy() {
        // A bidding object that is a ViewGroup has its hierarchy listener removed before the base
        // teardown; the mediator data is released last.
        val view = inAppBidding
        if (view is ViewGroup) {
            view.setOnHierarchyChangeListener(null)
        }
        super.destroy()
        mediatorExtraData?.release()
    }
}
