/*
 * Adapts Prebid interstitials to BaseAdapter, whose feature flow has an empty controller list and
 * no bidding. Construction initializes it with adView. onAdLoaded binds the WebView found through
 * the wv config to adController. On display the adapter emits ON_AD_DISPLAYED; when
 * AdInterstitialDialog is on the classpath and a_dialog config exists, it also unwraps the dialog
 * and emits ON_AD_DIALOG_DISPLAYED. Hiding the ad refreshes the player config, and releasing it
 * unsubscribes the renderer. getConfig reads playerInfo from PlayerConfigRouter each time, so it
 * reflects the most recent refresh.
 */
package p.haeg.mediation

import android.app.Activity
import android.webkit.WebView
import com.mibefen.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails
import com.mibefen.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import org.prebid.mobile.rendering.interstitial.AdInterstitialDialog

class PrebidInterstitialAdapter(
    adNetworkParams: AdSession,
    private val reflectionIds: PrebidMediationRefIdParams,
) : BaseAdapter(
    adNetworkParams,
    FeatureFlowManager(
        FeaturesParams(
            eventBus = adNetworkParams.eventBus,
            scope = adNetworkParams.scope,
            sdkName = AdSdk.PREBID,
            controllerList = listOf(),
            adFormat = AdFormat.INTERSTITIAL,
            mediationSdk = adNetworkParams.mediatorData.adSdk,
            mediationAdUnitId = adNetworkParams.mediatorData.mediationAdUnitId,
            bidding = null,
        ),
    ),
    false,
), PlayerConfigProvider {

    /**
     * Declared above the init block: Kotlin runs property initializers and init blocks in source
     * order, so both are set before initialize is called.
     */
    private val configProvider = PlayerConfigRouter(adNetworkParams)
    private val prebidRenderer = ForceCloseController(adNetworkParams)

    init {
        initialize(adNetworkParams.adView, adNetworkParams.mediatorData, null, InitializationParams())
    }

    override fun getPlayerConfig(
        adDataType: AdDataType,
        playerConfigOwner: PlayerConfigOwner,
    ) = configProvider.getPlayerConfig(adDataType, playerConfigOwner)

    override fun updateBidding(adView: Any?, mediatorExtraData: MediatorExtraData?) {
        // Leaves biddingHandler null when the session has no in-app bidding. Otherwise
        // biddingConfig is cast to PrebidBiddingConfig, and another type throws
        // ClassCastException.
        biddingHandler = adNetworkParams.bidding?.let { inAppBidding ->
            InAppBiddingHandler(
                inAppBidding,
                featureFlowManager?.featuresParams?.controllerList,
                adNetworkParams.biddingConfig as PrebidBiddingConfig,
                mediatorExtraData,
                null,
                eventBus,
            )
        }
    }

    override fun onActivityReady(activity: Activity?) {
        /*do nothing*/
    }

    override fun onAdDisplayed(adNetworkView: Any?) {
        // Takes the bidding value from mediator data at the moment of display.
        bidding = adNetworkParams.mediatorData.bidding

        eventBus.emit(AdEvent.ON_AD_DISPLAYED, adNetworkView)

        // The class check comes before AdInterstitialDialog::class.java is referenced, so that the
        // reference is made only when the class exists.
        if (isAvailable("org.prebid.mobile.rendering.interstitial.AdInterstitialDialog")) {
            getConfig().getADialog()?.let {
                wrapAdObject(
                    refId = reflectionIds.dialogType,
                    targetType = AdInterstitialDialog::class.java,
                    adView = adNetworkView,
                    md = it.md,
                ) { dialog ->
                    onDialogDisplayed(it, dialog)
                }
            }
        }
    }

    override fun onAdReleased() {
        // Base release runs first, then the renderer subscription is dropped.
        super.onAdReleased()
        clearRenderer()
    }

    override fun onAdHidden() {
        super.onAdHidden()
        // Refreshing after hide means the next getConfig reads the updated playerInfo.
        clearConfigs()
    }

    private fun onDialogDisplayed(
        details: RefGenericConfigAdNetworksDetails,
        dialog: AdInterstitialDialog?,
    ) {
        // A null dialog emits no event.
        dialog?.apply {
            eventBus.emit(AdEvent.ON_AD_DIALOG_DISPLAYED, this)
        }
    }

    override fun getConfig(): AdConfigData {
        return configProvider.playerInfo
    }

    override fun onAdLoaded(adNetworkView: Any?) {
        super.onAdLoaded(adNetworkView)
        getConfig().getWv()?.let {
            // Runs after the base load handling; nothing is bound when the config has no wv entry.
            wrapAdObject(refId = reflectionIds.webViewType, targetType = WebView::class.java, adView = adNetworkView, md = it.md) { wv ->
                adController.bindWebView(wv as WebView)
            }
        }
    }

    private fun clearRenderer() {
        prebidRenderer.unsubscribe()
    }

    private fun clearConfigs() {
        configProvider.refresh()
    }
}
