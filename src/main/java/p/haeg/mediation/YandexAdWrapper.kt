/*
 * Wraps a Yandex ad object, holding it only through a weak reference, and hands content extraction
 * to the injected adParser. onAdLoaded passes that reference to parseAdView, and requestLoad
 * resets the parser. destroyAd releases the reference and clears both the parser and the mediator
 * data.
 */
package p.haeg.mediation

import android.view.ViewGroup
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import java.lang.ref.WeakReference

class YandexAdWrapper(
    ad: Any,
    classNameList: List<String>?,
    private val adFormat: AdFormat,
    private val mediatorData: MediatorExtraData,
    private val adParser: AdAdapter<Any>,
    eventBus: EventBus,
) : BaseAdObject(classNameList, eventBus), AdObjectType {

    init {
        setAdViewRef(WeakReference(ad))
    }

    override fun createAdInfo(): AdFormatConfig3 =
        AdFormatConfig3(adFormat)

    /**
     * as? yields null instead of throwing whenever the parser's data is not a String.
     */
    override fun getAdData(): String? =
        adParser.getData() as? String

    override fun getAdType(): CreativeType =
        adParser.getAdType()

    override fun getAdParser(): AdData2<Any> =
        adParser

    override fun getAdTypeValue(): AdContainer? =
        adParser.getResponseFormat()

    override fun getRawData(): String? =
        adParser.getData() as? String

    override fun getPlacement(): String = ""

    override fun getAdUnitId(): String = mediatorData.adUnitId

    override fun getMediatorSdk(): AdSdk = mediatorData.sdk

    /**
     * The parser's ad id is used first. An empty id falls back to the mediator data, and a null
     * result there becomes "".
     */
    override fun getAdIdentifier(adView: Any?): String {
        var adIdentifier = adParser.getAdId()
        if (adIdentifier.isEmpty()) {
            adIdentifier = mediatorData.resolveAdId(getMediatorSdk(), getAdSdk()) ?: ""
        }
        return adIdentifier
    }

    override fun getMediatorCreativeId(): String? = mediatorData.adId

    override fun getContainer(): ViewGroup? {
        val view = mediatorData.view
        if (view is ViewGroup) {
            return view
        }
        return null
    }

    override fun getAdSdk(): AdSdk = AdSdk.YANDEX

    override fun onAdLoaded(data: Any?) {
        // Does nothing when no reference is held.
        getAdViewRef()?.also {
            adParser.parseAdView(it)
        }
    }

    override fun requestLoad() {
        adParser.resetState()
    }

    override fun getFallbackAd(): Nothing? {
        return null
    }

    override fun destroyAd() {
        super.destroyAd()
        getAdViewRef()?.clear()
        setAdViewRef(null)
        adParser.clearData()
        mediatorData.clear()
    }
}
