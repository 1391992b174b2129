/*
 * Connects an InMobi banner served through a mediator to the shared ad-network base. Construction
 * loads the InMobi banner config and then initializes the base with the session's view and
 * mediator data. loadAd wraps the view and the mediator extras in an AdDataWrapper through
 * TaskRunner. extractJson later reads that wrapper, passes its container to the state tracker and
 * returns its JSON.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import org.json.JSONObject

internal class InMobiBannerAdapter(
    adNetworkParams: AdSession
) :
    BaseAdNetwork(
        adNetworkParams,
        buildParams(adNetworkParams),
        true
    ) {

    var bannerConfig: AdConfigWrapper? = null

    init {
        initBanner()
        // initBanner runs first, so bannerConfig is already loaded when initialize runs.
        initialize(adNetworkParams.adView, adNetworkParams.mediatorData, null)
    }

    override fun createAdView(view: Any?): Nothing? {
        return null
    }

    override fun onAdLoaded(adNetworkView: Any?) {
        super.onAdLoaded(adNetworkView)
    }

    override fun extractJson(data: Any): JSONObject? {
        // Until the task in loadAd has set adContentSource, the tracker update is skipped and null
        // is returned.
        adContentSource?.let { adContent ->
            adContent.adContainer?.let { requestParameter -> adStateTracker?.updateAdContainer(requestParameter) }
        }

        return adContentSource?.adData?.getData() as? JSONObject
    }

    override fun getAdData(view: Any?, adContent: String?): Any? =
        adNetworkParams.adLoader?.getData()

    override fun loadAd(adView: Any?, mediatorExtraData: MediatorExtraData?) {
        // Without mediator extras no wrapper is built, so extractJson keeps returning null.
        if (mediatorExtraData == null) {
            return
        }
        TaskRunner.run {
            adContentSource = AdDataWrapper(
                adView,
                mediatorExtraData,
                mediationParams.adLoader as? AdInterceptorData
            )
        }
    }

    fun initBanner() {
        bannerConfig =
            AdConfigManager.getInstance().getAdapter(AdSdk.INMOBI, AdFormat.BANNER) as AdConfigWrapper?
    }

    companion object {
        /**
         * The feature params fix the SDK to InMobi and the format to banner, with an empty list of
         * display activities.
         */
        fun buildParams(adNetworkParams: AdSession): FeatureFlowManager {
            val featuresParams = FeaturesParams(
                eventBus = adNetworkParams.eventBus,
                scope = adNetworkParams.scope,
                adSdk = AdSdk.INMOBI,
                displayActivityClassNameList = listOf(),
                format = AdFormat.BANNER,
                contentOwner = adNetworkParams.mediatorData.mediatorSdk,
                createSession = adNetworkParams.mediatorData.createSession,
                null
            )

            return FeatureFlowManager(featuresParams)
        }
    }
}
