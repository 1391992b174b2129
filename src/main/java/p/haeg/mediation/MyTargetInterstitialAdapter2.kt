/*
 * Adapts an AdSdk.MYTARGET interstitial to the shared BaseAdapter flow. The companion object
 * fetches the network's InterstitialConfig3 from AdConfigManager and uses it when the superclass
 * constructor asks createAdapter for a FeatureFlowManager, whose player tracker also wraps that
 * config. Once the ad view is ready, loadWebView polls the view for its MRAID WebView and hands it
 * to the presenter. Lifecycle overrides emit the player-ready event for video creatives and report
 * each load to the direct mediation listener, and onReset reloads the shared config that all
 * instances read.
 */
package p.haeg.mediation

import android.app.Activity
import android.webkit.WebView
import com.mibefen.sdk.adapter.DirectMediationAdNotVerifyReason
import com.mibefen.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import kotlinx.coroutines.Dispatchers

class MyTargetInterstitialAdapter2(adNetworkParams: AdSession) :
    BaseAdapter(
        adNetworkParams,
        createAdapter(adNetworkParams),
        false
    ) {

    init {
        // Runs after the superclass constructor, which has already received the FeatureFlowManager
        // built by createAdapter.
        setAdUnitId(adNetworkParams.getAdObject(), adNetworkParams.getAdData(), null, null)
    }

    override fun createAd(adView: Any?, mediatorExtraData: MediatorExtraData?) {
        // Leaves adWrapper unchanged when either the view or the extra data is missing.
        if (adView == null || mediatorExtraData == null) return
        // The new wrapper reuses the ad parser of the current wrapper, so that parser must be an
        // AdResponseParser or the cast throws.
        this.adWrapper = MyTargetAdWrapper(
            adView,
            getFeatureManager()?.params?.getDisplayActivityClassNameList(),
            AdFormat.INTERSTITIAL,
            mediatorExtraData,
            getCurrentAdWrapper().getAdParser() as AdResponseParser,
            getEventBus()
        )
    }

    companion object Factory {

        /**
         * Shared by all instances; it is null when the manager returns no adapter or one of
         * another type, since the as? cast turns that into null.
         */
        private var loader: InterstitialConfig3? = null

        /**
         * Runs once when the class is first initialized, so the config is loaded before the first
         * createAdapter call.
         */
        init {
            initLoader()
        }

        fun initLoader() {
            loader = AdConfigManager.getInstance().getAdapter(
                AdSdk.MYTARGET,
                AdFormat.INTERSTITIAL
            ) as? InterstitialConfig3
        }

        /**
         * Called from the superclass constructor's argument list, before this instance exists, so
         * it can use only the session and the companion state.
         */
        fun createAdapter(adNetworkParams: AdSession): FeatureFlowManager {
            return FeatureFlowManager(
                FeaturesParams(
                    adNetworkParams.getAdView(),
                    adNetworkParams.getCoroutineScope(),
                    AdSdk.MYTARGET,
                    listOf("com.my.target.common.MyTargetActivity"),
                    AdFormat.INTERSTITIAL,
                    adNetworkParams.getAdData().getMediationSdk(),
                    adNetworkParams.getAdData().getAdUnitId(),
                    createNetworkConfig(adNetworkParams)
                )
            )
        }

        /**
         * Wraps the current loader, which may be null, with player parameters that mark the ad as
         * uncacheable MRAID and split work between Dispatchers.Default and Dispatchers.Main.
         */
        fun createNetworkConfig(adNetworkParams: AdSession) =
            ExoPlayerAdTracker(
                loader,
                PlayerParams(
                    AdSdk.MYTARGET,
                    AdFormat.INTERSTITIAL,
                    AdDataType.MRAID,
                    adNetworkParams.getCoroutineScope(),
                    AdObjectType.UNCACHEABLE,
                    Dispatchers.Default,
                    Dispatchers.Main,
                    MyTargetInterstitialAdapter2::class.java.name,
                    PlayerConfigOwner.AD
                )
            )

    }

    fun loadWebView(view: Any) {
        // Does nothing when no config or no poller settings were loaded; otherwise the search is
        // retried with the configured initial delay, timeout and delay multiplier.
        loader?.dynamicPollerConfig2?.let { details ->
            DynamicPoller.poll(
                PollerConfig(
                    details.initialDelayMS,
                    details.timeoutMS,
                    details.delayMultiplier,
                    getAdNetworkParams().getCoroutineScope(),
                    MyTargetInterstitialAdapter2::class.java.simpleName,
                    MyTargetInterstitialAdapter2::class.java.simpleName
                ),
                {
                    // Searches the ad view by reflection for a WebView, using the md value from
                    // the loaded web view config.
                    ReflectionUtils.findInstance(
                        AdObjectType.MYTARGET_INTERSTITIAL_MRAID_WV,
                        WebView::class.java,
                        view,
                        loader?.wvConfig?.md
                    )
                },
                {
                    // The found instance is cast to a nullable WebView before the presenter binds
                    // it.
                    presenter.bindWebView(it as WebView?)
                },
            )
        }
    }

    override fun onViewReady(view: Any?) {
        super.onViewReady(view)
        // The WebView search starts only after the superclass has handled the view, and only for a
        // non-null view.
        view?.let { loadWebView(it) }
    }

    override fun onResume(activity: Activity?) {
        super.onResume(activity)
        if (activity != null) {
            (adWrapper.getAdParser() as? AdResponseParser)?.adType?.let {
                if (it == CreativeType.VIDEO) {
                    getEventBus().emit(
                        AdEvent.ON_AD_PLAYER_DATA_READY,
                        it
                    )
                }
            }

        }
    }

    override fun onAdLoaded(adNetworkView: Any?) {
        super.onAdLoaded(adNetworkView)
        // Each load is reported as not verified, with AD_VALIDATED_ON_DISPLAY as the reason, when
        // a direct mediation listener is set.
        getAdNetworkParams().getDirectMediationListener()
            ?.onAdNotVerified(
                getAdNetworkParams().getAdData().getAd(),
                AdFormat.INTERSTITIAL,
                AdSdk.MYTARGET,
                getAdNetworkParams().getAdData().getAdUnitId(),
                DirectMediationAdNotVerifyReason.AD_VALIDATED_ON_DISPLAY,
                getAdNetworkParams().getAdditionalInfo()
            )
    }

    override fun onReset() {
        super.onReset()
        // Reloads the shared config, so later instances and createNetworkConfig see the manager's
        // current adapter.
        initLoader()
    }
}
