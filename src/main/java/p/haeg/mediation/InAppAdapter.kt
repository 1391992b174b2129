/*
 * Mintegral banner adapter built on BaseAdNetwork. The companion builds a banner feature config
 * from the session, and init loads the Mintegral banner config before initializing with the
 * session's ad object and unit params. bindMediatorData wraps the view in MintegralAdCallback.
 * That wrapper's ad data is what extractJson returns, and its metadata is forwarded to the data
 * collector.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import org.json.JSONObject

internal class InAppAdapter(adNetworkParams: AdSession) :
    BaseAdNetwork(adNetworkParams, createConfig(adNetworkParams), true) {

    private lateinit var bannerAd: MediatorBannerAd

    /**
     * initBannerAd runs first because bannerAd is lateinit and bindMediatorData passes it to the
     * wrapper, so it must be set before any wrapper is built.
     */
    init {
        initBannerAd()
        initialize(
            adNetworkParams.getAdObject(),
            adNetworkParams.getAdUnitParams(),
            null
        )
    }

    override fun extractAdContent(view: Any?, adContent: String?): Any? {
        // Both arguments are ignored; the content comes from the ad-data holder and is null when
        // it holds no data.
        return getAdDataHolder().getAdData()?.data
    }

    override fun extractJson(data: Any): JSONObject? {
        // Metadata forwarding is a side effect that runs even when the method then returns null.
        adWrapper?.let {
            it.getAdMetadata()?.let { metadata ->
                dataCollector?.onAdMetadata(metadata)
            }
        }

        val adData = adWrapper?.getAdData()?.data
        // Only a JSONObject payload is returned; a missing wrapper or any other payload type gives
        // null.
        return when (adData) {
            is JSONObject -> adData
            else -> null
        }
    }

    override fun bindMediatorData(adView: Any?, mediatorExtraData: MediatorExtraData?) {
        // With no extra data, no wrapper is built and any earlier adWrapper stays in place.
        if (mediatorExtraData == null) return
        safe {
            adWrapper = MintegralAdCallback(adView, mediatorExtraData, bannerAd)
        }
    }

    override fun createAdView(view: Any?) = null

    override fun onAdLoaded(adNetworkView: Any?) {
        super.onAdLoaded(adNetworkView)
    }

    fun initBannerAd() {
        // A hard cast: a null result or an adapter of another type throws here.
        bannerAd =
            AdConfigManager.getInstance()
                .getAdapter(AdSdk.MINTEGRAL, AdFormat.BANNER) as MediatorBannerAd
    }

    companion object {
        private fun createConfig(adNetworkParams: AdSession): FeatureFlowManager {
            return FeatureFlowManager(
                FeaturesParams(
                    adNetworkParams.getAdContext(),
                    adNetworkParams.getMediationSdk(),
                    AdSdk.MINTEGRAL, emptyList(),
                    AdFormat.BANNER, adNetworkParams.getAdUnitParams().getPlacementId(),
                    adNetworkParams.getAdUnitParams().getAdUnitId(), null
                )
            )
        }
    }
}
