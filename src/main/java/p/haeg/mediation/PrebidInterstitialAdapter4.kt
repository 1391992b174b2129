/*
 * Tracks a Prebid interstitial. Construction loads the Prebid interstitial config and attaches the
 * session's ad view, which builds a PrebidAdProvider. After a load it reflectively finds the MRAID
 * WebView in the ad object and binds it to the webViewHandler. On display it updates display data,
 * emits ON_AD_DISPLAYED and reflectively looks up the interstitial dialog to emit
 * ON_AD_DIALOG_DISPLAYED. Refresh reloads the config, and destroy also unsubscribes the
 * ForceCloseController.
 */
package p.haeg.mediation

import android.app.Activity
import android.webkit.WebView
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import org.prebid.mobile.rendering.interstitial.AdInterstitialDialog

class PrebidInterstitialAdapter4(params: AdSession) : BaseAdapter(
    params,
    FeatureFlowManager(
        FeaturesParams(
            params.adNetworkInfo,
            params.scope,
            AdSdk.PREBID,
            listOf(),
            AdFormat.INTERSTITIAL,
            params.mediatorData.mediatorSdk,
            params.mediatorData.mediaType,
            null
        )
    ),
    false
) {

    val dataEnricher = ForceCloseController(params)

    var prebidAd: PrebidAdConfig? = null

    init {
        // The config is loaded before attachAdView, so later callbacks can read prebidAd.
        loadPrebidAd()
        attachAdView(params.adView, params.mediatorData, null, AttachOptions())
    }

    override fun setupAdView(adView: Any?, mediatorExtraData: MediatorExtraData?) {
        val bidProvider = PrebidInAppBidding(adView)
        // adDataWrapper is cast with a plain as, so a session holding another wrapper type throws
        // here.
        adProvider = PrebidAdProvider(
            bidProvider, flowManager?.params?.displayActivityClassNameList,
            adNetworkParams.adDataWrapper as BaseAdDataWrapper, mediatorExtraData,
            null, eventHandler
        )
    }

    override fun onActivityAttached(activity: Activity?) {}


    override fun onRefresh() {
        super.onRefresh()
        loadPrebidAd()
    }

    override fun onAdShown(adNetworkObject: Any?) {
        updateDisplayData(adNetworkParams.mediatorData.displayData)
        eventHandler.emit(AdEvent.ON_AD_DISPLAYED, adNetworkObject)
        onDialogDisplayed(adNetworkObject)
    }

    override fun destroy() {
        super.destroy()
        releaseEnricher()
    }

    override fun onAdLoaded(adNetworkObject: Any?) {
        super.onAdLoaded(adNetworkObject)
        val wvData = prebidAd?.wvConfig

        // When no wv config exists, nothing is bound. Otherwise the WebView found under wvData.md
        // is passed to the handler captured just before.
        if (wvData != null) {
            // Read once into a local, so the callback binds to the handler that was current when
            // the load arrived.
            val handler = webViewHandler
            ReflectionUtils.createReflectionObject(
                AdObjectType.PREBID_INTERSTITIAL_MRAID_WEBVIEW,
                WebView::class.java,
                adNetworkObject,
                wvData.md
            ) {
                handler.bindWebView(it as WebView)
            }
        }
    }

    /**
     * Callback handed to the dialog lookup; a null dialog emits nothing.
     */
    private val onDialogDisplayed = AdDialogCallback<AdInterstitialDialog> { dialog ->
        dialog?.let {
            eventHandler.emit(AdEvent.ON_AD_DIALOG_DISPLAYED, it)
        }
    }

    fun releaseEnricher() {
        dataEnricher.unsubscribe()
    }

    private fun onDialogDisplayed(adNetworkObject: Any?) {
        // AdInterstitialDialog::class.java is touched only when that class exists in the running
        // Prebid build.
        if (ClassChecker.isClassAvailable("org.prebid.mobile.rendering.interstitial.AdInterstitialDialog")) {
            prebidAd?.dialogConfig?.let {
                ReflectionUtils.createReflectionObject(
                    AdObjectType.PREBID_INTERSTITIAL_MRAID_DIALOG,
                    AdInterstitialDialog::class.java,
                    adNetworkObject,
                    it.md,
                    onDialogDisplayed
                )
            }
        }
    }

    fun loadPrebidAd() {
        // A nullable cast: when no adapter is registered, prebidAd is null and both the WebView
        // and dialog lookups are skipped. A config of another type throws.
        prebidAd = AdConfigManager.getInstance().getAdapter(
            AdSdk.PREBID,
            AdFormat.INTERSTITIAL
        ) as PrebidAdConfig?
    }
}
