/*
 * Adapts a Prebid rewarded VAST ad served through GAM. Its flow uses a player-based parser and
 * watches the Google ad activity. A Prebid bidding provider is built from the session's in-app
 * bidding data. When an activity is attached, the activity is polled for the player view and each
 * result is emitted as player data on the event bus. On load the base class receives the Prebid
 * object rather than the raw view, and the ad's WebView is found by async reflection and bound.
 * Player config and flow come from one PlayerConfigRouter, which is reinitialized when the ad
 * closes.
 */
package p.haeg.mediation

import android.app.Activity
import android.webkit.WebView
import com.mibefen.sdk.adapter.VerificationStatus
import com.mibefen.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.mibefen.sdk.configuration.model.adnetworks.player.RefPlayerConfigBase
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import kotlinx.coroutines.Dispatchers

internal class GamPrebidRewardedVastAdapter(adNetworkParams: AdSession) : BaseAdNetworkAdapter(
    adNetworkParams,
    FeatureFlowManager(
        FeatureFlowData(
            adNetworkParams.adEventBus,
            adNetworkParams.scope,
            AdSdk.PREBID,
            listOf(
                "com.google.android.gms.ads.AdActivity"
            ),
            AdFormat.REWARDED,
            adNetworkParams.mediatorData.mediatorSdk,
            adNetworkParams.mediatorData.adUnitId,
            PlayerAdParser(
                AdRequestConfig(
                    adNetworkClass = AdSdk.GAM,
                    adFormat = AdFormat.REWARDED,
                    adDataType = CreativeType.VAST,
                    mapping = adNetworkParams.scope,
                    globalObjectReflectionType = AdObjectType.GAM_PREBID_REWARDED_VAST_AUDIO_TRACK,
                    contextFlow = Dispatchers.Default,
                    dispatcher = Dispatchers.Main,
                    objectJsonKey = AdObjectType.GAM_PREBID_REWARDED_VAST_AUDIO_TRACK.toString(),
                    playerConfigOwner = PlayerConfigOwner.PREBID
                )
            )
        )
    ),
    false
), AdPlayerContract {

    /**
     * Source of player config and player flow for this adapter; it is reset on close through
     * stopPlayer.
     */
    private val playerHelper = PlayerConfigRouter(adNetworkParams)


    init {
        initAdNetwork(adNetworkParams.adView, adNetworkParams.mediatorData, null)
        // This uses plain run, not a safe call, so updateLoaderInfo is still called, with null,
        // when adLoader is null.
        adNetworkParams.adLoader?.loaderInfo.run {
            adContext.updateLoaderInfo(this)
        }
    }

    override fun getPlayerConfig(
        adDataType: CreativeType, playerConfigOwner: PlayerConfigOwner
    ): RefPlayerConfigBase? = playerHelper.getPlayerConfig(adDataType, playerConfigOwner)

    override fun setupBidding(
        adView: Any?, mediatorExtraData: MediatorExtraData?
    ) {
        // No provider is built when the session has no in-app bidding data. The cast of adLoader
        // to PrebidAdDataBase throws if the loader is of another type.
        prebidProvider = adNetworkParams.inAppBidding?.let {
            PrebidAdProvider(
                inAppBidding = it,
                adNetworks = getActiveFlowManager()?.flowData?.registeredClasses,
                adDataProvider = adNetworkParams.adLoader as PrebidAdDataBase,
                extraData = mediatorExtraData,
                formatType = AdContainer.REWARDED_AD_VAST,
                eventListener = eventBus()
            )
        }
    }

    override fun onAdDisplayed(view: Any?) {
        handleAdDisplayed(view)
    }

    override fun onActivityAttached(activity: Activity?) {
        super.onActivityAttached(activity)
        // Polling starts after the base handling, on every attach.
        startDynamicPoller(activity)
    }

    // Polls the activity for the player view and forwards what it finds as player data
    fun startDynamicPoller(activity: Activity?) {
        // A null activity starts no polling.
        activity?.let {
            // These keys stay null when no PREBID VAST player config exists.
            val adKeys =
                getPlayerConfig(
                    adDataType = CreativeType.VAST,
                    playerConfigOwner = PlayerConfigOwner.PREBID
                )?.playerViewPackageKeys?.toTypedArray()

            // Without a dynamic poller config in the player flow, no polling happens.
            getPlayerFlow().dynamicPollerConfig?.let {
                DynamicPoller.start(
                    PollerConfig(
                        initialDelayMS = it.initialDelayMS,
                        timeoutMS = it.timeoutMS,
                        delayMultiplier = it.delayMultiplier,
                        scope = adNetworkParams.scope,
                        callerClassName = GamPrebidRewardedVastAdapter::class.java.name,
                        tag = "Google Prebid Exoplayer DynamicPoller"
                    ),
                    {
                        // A failed resolve is logged and yields Unit instead of throwing, so the
                        // exception does not escape the poller.
                        try {
                            PlayerKeysResolver.resolve(
                                activity, adKeys
                            )
                        } catch (e: Exception) {
                            ErrorLogger.log(e)
                            Unit
                        }
                    }
                ) {
                    // Only non-null results are emitted as player data.
                    it?.let {
                        eventBus().emit(
                            AdEvent.ON_AD_PLAYER_DATA_READY,
                            it
                        )
                    }
                }
            }
        }
    }

    override fun onAdClosed() {
        super.onAdClosed()
        // Resets the player router after the base close handling, so the next ad starts from fresh
        // player state.
        stopPlayer()
    }

    fun stopPlayer() {
        playerHelper.reinitialize()
    }

    override fun getPlayerFlow(): AdConfigData = playerHelper.getPlayerInfo()

    override fun getVerificationStatus(): VerificationStatus =
        VerificationStatus.DO_NOT_WAIT


    override fun onAdLoaded(adNetworkView: Any?) {
        // The base class gets the Prebid object from the session, while the WebView search below
        // still reads the original network view.
        super.onAdLoaded(PrebidObjectProvider.getPrebidObject(adNetworkParams))
        // Without a WebView config, no WebView is looked up or bound.
        getPlayerFlow().webViewConfig?.let {
            ReflectionUtils.extractAsync(
                reflectionId = AdObjectType.PREBID_GAM_REWARDED_VAST_WEBVIEW,
                returnType = WebView::class.java,
                from = adNetworkView,
                md = it.vastMD
            ) {
                // The cast throws if the extracted object is not a WebView.
                adListener.bindWebView(it as WebView)
            }
        }
    }

}
