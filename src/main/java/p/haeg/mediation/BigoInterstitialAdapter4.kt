/*
 * Verifies Bigo Ads interstitials. Ad data comes from the shared data source and backs both the
 * BigoAdWrapper inspector and the JSON creative. The two listed Bigo activities are treated as
 * display activities, and a video player adapter is set up for JSON creatives. A display event
 * goes to processAdView, and a display activity is forwarded as a player-data-ready event after
 * the base handling.
 */
package p.haeg.mediation

import android.app.Activity
import com.mibefen.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import kotlinx.coroutines.Dispatchers
import org.json.JSONObject

internal class BigoInterstitialAdapter4(adNetworkParams: AdSession) :
    BaseAdNetwork(adNetworkParams, createParams(adNetworkParams), false) {

    /**
     * Always null; this adapter reads ad data from the data source in getAdData instead of from
     * the view.
     */
    override fun getAdViewData(adView: Any?): Any? = null

    init {
        initialize(adNetworkParams.getAdObject(), adNetworkParams.getMediationParams(), null)
    }

    override fun startInterstitialVerification(adView: Any?, mediatorExtraData: MediatorExtraData?) {
        // The inspector is built only when the data source's current ad data is an AdAdapter;
        // otherwise adInspector stays unchanged.
        if (adView != null && mediatorExtraData != null) {
            (getAdDataSource().getAdData() as? AdAdapter)?.let { bigoAdapter ->
                adInspector = BigoAdWrapper(
                    adView = adView,
                    allowedDisplayActivityObjects = getFeatureFlowManager()?.params?.displayActivityClassNameList,
                    adFormat = AdFormat.INTERSTITIAL,
                    extraData = mediatorExtraData,
                    adapter = bigoAdapter,
                    adUnitId = getEventEmitter()
                )
            }
        }
    }

    /**
     * Both arguments are ignored, and the result is the data field of the current ad data, or null
     * when there is none.
     */
    override fun getAdData(adView: Any?, adContent: String?): Any? = getAdDataSource().getAdData()?.data

    override fun onAdDisplayed(view: Any?) {
        // Goes straight to processAdView without calling the base onAdDisplayed.
        processAdView(view)
    }

    override fun onDisplayActivity(activity: Activity?) {
        super.onDisplayActivity(activity)
        // The activity is sent as the event payload once the base class has handled it.
        getEventEmitter().emit(AdEvent.ON_AD_PLAYER_DATA_READY, activity)
    }

    override fun getJsonData(data: Any): JSONObject? {
        // The argument is ignored, and the result is null unless the stored data is already a
        // JSONObject.
        return getAdDataSource().getAdData()?.data as? JSONObject
    }

    companion object {
        fun createParams(
            adNetworkParams: AdSession,
        ) = FeatureFlowManager(
            params = FeaturesParams(
                applicationContext = adNetworkParams.getApplicationContext(),
                sdkVersion = adNetworkParams.getSdkVersion(),
                adSdk = AdSdk.BIGO_ADS,
                activityClassListOwners = getActivityClassNames(),
                adFormat = AdFormat.INTERSTITIAL,
                responseId = adNetworkParams.getMediationParams().getMediationSdk(),
                requestId = adNetworkParams.getMediationParams().getAdUnitId(),
                playerParams = createPlayerParams(adNetworkParams)
            )
        )

        /**
         * Fully qualified Bigo activity class names; an activity of either class counts as a
         * display activity.
         */
        fun getActivityClassNames() = listOf(
            "sg.bigo.ads.api.AdActivity",
            "sg.bigo.ads.api.CompanionAdActivity"
        )

        /**
         * Ad-network work runs on the Default dispatcher and player work on Main; the video
         * container name is the enum name of the media object type.
         */
        fun createPlayerParams(adNetworkParams: AdSession) = BigoVideoAdapter(
            PlayerParams(
                adSdk = AdSdk.BIGO_ADS,
                adFormat = AdFormat.INTERSTITIAL,
                creativeType = CreativeType.JSON,
                sdkVersion = adNetworkParams.getSdkVersion(),
                adObjectType = AdObjectType.BIGO_INTERSTITIAL_MEDIA,
                enabledAdNetworks = Dispatchers.Default,
                enabledPlayerNetworks = Dispatchers.Main,
                videoContainerName = AdObjectType.BIGO_INTERSTITIAL_MEDIA.name,
                playerConfigOwner = PlayerConfigOwner.AD,
            )
        )
    }
}
