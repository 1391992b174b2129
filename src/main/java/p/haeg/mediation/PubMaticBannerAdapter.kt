/*
 * Adapter for PubMatic OpenWrap banners served through DFP. Construction sets up the ad view and
 * copies the loader's record into adDataHolder. attachAdView wraps the loader in an
 * OpenWrapDfpAdapter, and onAdLoaded hands the POBWebView to adController. The feature flow from
 * create uses AdSdk.OPEN_WRAP_DFP, the banner format, no configs and the triggers taken from
 * mediatorData.
 */
package p.haeg.mediation

import android.view.ViewGroup
import android.webkit.WebView
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.pubmatic.sdk.common.view.POBWebView

class PubMaticBannerAdapter(adNetworkParams: AdSession) : BaseAdapter(
    adNetworkParams = adNetworkParams,
    adapterFeatures = create(adNetworkParams),
    false
) {

    init {
        initAdView(adNetworkParams.adView, adNetworkParams.mediatorData, null, null)
        val recordResult = adNetworkParams.adLoader?.getRecord()
        adDataHolder.setRecord(recordResult)
    }

    override fun attachAdView(
        adView: Any?,
        mediatorExtraData: MediatorExtraData?
    ) {
        // With either argument null, or a loader that is not an AdAdapter, this.adapter keeps its
        // previous value.
        if (adView == null || mediatorExtraData == null) return
        getAdNetworkParams().adLoader?.let { adapter ->
            if (adapter is AdAdapter<*>) {
                this.adapter = OpenWrapDfpAdapter(
                    adView,
                    null,
                    AdFormat.BANNER,
                    mediatorExtraData,
                    adapter,
                    getAdHandler()
                )
            }
        }
    }

    /**
     * Binds the first POBWebView-typed field of the object, and only when that class exists at
     * runtime.
     */
    fun registerWebView(from: Any?){
        if(from == null) return
        if (ClassChecker.isClassAvailable("com.pubmatic.sdk.common.view.POBWebView")) {
            ReflectionUtils.onFieldOfType(
                POBWebView::class.java,
                from,
                0
            ) { webview ->
                adController.bindWebView(webview as POBWebView)
            }
        }}

    override fun onAdLoaded(adNetworkView: Any?) {
        super.onAdLoaded(adNetworkView)
        // super still runs for a null view; only the web-view binding is skipped.
        adNetworkView ?: return
        // Falls back to a reflective lookup when no web view is found in the hierarchy
        (adNetworkView as? ViewGroup)?.run {
            // A view that is not a ViewGroup, or a match that is not a WebView, also goes to
            // registerWebView.
            ViewFinder.findViewByClassNames(
                this,
                arrayOf("com.pubmatic.sdk.common.view.POBWebView")
            ) as? WebView
        }?.let {
            adController.bindWebView(it)
        }?: registerWebView(adNetworkView)
    }

    companion object {
        /**
         * Builds the feature flow from the session's event bus, scope and mediator triggers, with
         * an empty config list.
         */
        fun create(adNetworkParams: AdSession) = FeatureFlowManager(
            FeaturesParams(
                eventBus = adNetworkParams.eventBus,
                coroutineScope =
                adNetworkParams.scope,
                adNetwork = AdSdk.OPEN_WRAP_DFP,
                configs = emptyList(),
                adFormat = AdFormat.BANNER,
                triggerType = adNetworkParams.mediatorData.triggerType,
                additionalTriggers = adNetworkParams.mediatorData.additionalTriggers,
                null
            )
        )
    }
}
