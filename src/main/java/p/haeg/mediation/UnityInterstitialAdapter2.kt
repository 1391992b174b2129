/*
 * Tracks a Unity interstitial shown in Unity's ad activities. Construction attaches the ad view,
 * which creates a UnityAdDisplay. When the player is ready, it emits player data and starts a
 * reflective search from the player activity for the JSON WebView, which names onAdDisplayed.
 * Dismissal, timeout and wrapper-script delivery each call UnityShowHelper.onShowComplete. The
 * Unity interstitial config sits in a companion field shared by all instances; it is loaded when
 * the companion initializes and reloaded on every reset.
 */
package p.haeg.mediation

import android.app.Activity
import com.mibefen.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import kotlinx.coroutines.Dispatchers
import org.json.JSONObject

class UnityInterstitialAdapter2(adNetworkParams: AdSession) : BaseAdNetwork(
    adNetworkParams,
    createAdConfig(adNetworkParams),
    false
), UnityShowCallback {

    init {
        attachAdView(adNetworkParams.adView, adNetworkParams.mediatorData, null)
    }

    override fun reset() {
        super.reset()
        // Reloads the shared companion config, so a reset in one instance changes what every
        // instance reads.
        initInstance()
    }

    override fun onAdViewCreated(adView: Any?, mediatorExtraData: MediatorExtraData?) {
        // Without both the view and the extra data, adDisplay is not replaced, and getJsonData
        // then depends on any earlier display.
        if (adView != null && mediatorExtraData != null) {
            // The safe cast passes null as ad data when displayState holds another type.
            adDisplay = UnityAdDisplay(
                adView,
                flowManager?.params?.displayActivityClassNameList,
                mediatorExtraData,
                displayState.adData as? AdDataHolder,
                eventHandler,
                adNetworkParams.isViewExtractionEnabled
            )
        }
    }

    override fun extractView(adObject: Any?, adContent: String?): Any? {
        return adObject
    }

    override fun onAdDisplayed(adNetworkObject: Any?) {
        processAdDisplayed(adNetworkObject)
    }

    override fun onAdDismissed() {
        // Completion is reported with the mediator payload before the base dismissal runs.
        UnityShowCallback.UnityShowHelper.onShowComplete(this, adNetworkParams.mediatorData.mediatorPayload)
        super.onAdDismissed()
    }

    override fun onPlayerReady(activity: Activity?) {
        super.onPlayerReady(activity)
        eventHandler.emit(AdEvent.ON_AD_PLAYER_DATA_READY, activity)
        sendDisplayEvent(activity)
    }

    override fun getExtraData(adObject: Any?): Any? = null

    override fun getJsonData(adNetworkObject: Any) = adDisplay?.adData?.data as? JSONObject

    override fun applyWrapperJs(wrapperJs: String?) {
        // Here the wrapper script itself, not the mediator payload, goes to onShowComplete.
        UnityShowCallback.UnityShowHelper.onShowComplete(this, wrapperJs)
    }

    override fun onTimeout(limitTimeout: Long?) {
        // Goes through loadWithTimeout, so completion is reported before the base timeout
        // handling.
        loadWithTimeout(limitTimeout)
    }

    fun loadWithTimeout(limitTimeout: Long?) {
        UnityShowCallback.UnityShowHelper.onShowComplete(
            this, adNetworkParams.mediatorData.mediatorPayload
        )
        super.onTimeout(limitTimeout)
    }

    fun sendDisplayEvent(playerActivity: Any?) {
        // A null activity gives the search no starting point, so no request starts.
        if (playerActivity == null) return
        // The request carries jsonMD from the shared config, as an Int, or 0 when the config or
        // value is absent. It also carries this class and the method name "onAdDisplayed".
        reflectionExecutor.startLoading(
            ReflectionCallRequest(
                adNetworkParams.scope,
                AdObjectType.UNITY_INTERSTITIAL_JSON_WEBVIEW,
                playerActivity,
                instance?.details?.jsonMD?.toInt() ?: 0,
                webViewHandler,
                UnityInterstitialAdapter2::class.java,
                "onAdDisplayed"
            )
        )
    }

    companion object {
        /**
         * Shared by all instances. It is null when the manager returns null; any other type makes
         * the cast in initInstance throw.
         */
        var instance: UnityInterstitialCache? = null

        init {
            // Runs on first use of the companion, which includes the constructor's call to
            // createAdConfig, so instance is loaded before any adapter exists.
            initInstance()
        }

        fun initInstance() {
            instance = AdConfigManager.getInstance().getAdapter(
                AdSdk.UNITY,
                AdFormat.INTERSTITIAL
            ) as UnityInterstitialCache?
        }

        fun createAdConfig(adNetworkParams: AdSession): FeatureFlowManager {
            // Called while building the superclass arguments, so it uses only the session. The two
            // activity names reach UnityAdDisplay through
            // flowManager.params.displayActivityClassNameList.
            return FeatureFlowManager(
                FeaturesParams(
                    adNetworkParams.adNetworkInfo,
                    adNetworkParams.scope,
                    AdSdk.UNITY,
                    listOf(
                        "com.unity3d.services.ads.adunit.AdUnitActivity",
                        "com.unity3d.ads.adplayer.FullScreenWebViewDisplay"
                    ),
                    AdFormat.INTERSTITIAL,
                    adNetworkParams.mediatorData.mediatorSdk,
                    adNetworkParams.mediatorData.mediaType,
                    createPlayerConfig(adNetworkParams)
                )
            )
        }

        fun createPlayerConfig(adNetworkParams: AdSession): PlayerAdapter {
            // Player config for MRAID data with the UNCACHEABLE object type, using
            // Dispatchers.Default and Dispatchers.Main, owned by the ad.
            return VideoPlayer(
                AdRequestConfig(
                    AdSdk.UNITY,
                    AdFormat.INTERSTITIAL,
                    AdDataType.MRAID,
                    adNetworkParams.scope,
                    AdObjectType.UNCACHEABLE,
                    Dispatchers.Default,
                    Dispatchers.Main,
                    null,
                    PlayerConfigOwner.AD,
                    null
                )
            )
        }

    }

}
