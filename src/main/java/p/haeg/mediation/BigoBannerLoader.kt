/*
 * Creates the Bigo banner object that suits the session's mediation SDK. For MAX it sends bidding
 * data and builds a BannerAd straight from adView. For AdMob or GAM it first wraps adView in a
 * CustomEventAdapter and builds the BannerAd from that adapter. Any other mediator gets adView
 * back unchanged. Both reflective paths first check that the Bigo class is present and then read
 * their md values from the BannerAdConfig.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.google.android.gms.ads.mediation.customevent.CustomEventAdapter
import sg.bigo.ads.api.BannerAd

class BigoBannerLoader(override val adNetworkParams: AdSession) : AdNetworkWrapper() {

    override fun createAdObject(): Any? {
        return when (adNetworkParams.mediatorData?.mediationSdk) {
            AdSdk.MAX -> createBannerAd()
            AdSdk.ADMOB, AdSdk.GAM -> createMediatorAdapter()
            else -> adNetworkParams.adView
        }
    }

    override fun createAdapter(): BigoBannerAdapter = BigoBannerAdapter(adNetworkParams)

    override fun createListener(): Nothing? = null

    /**
     * Returns null when the Bigo class is missing or when ReflectionUtils gives no adapter; the
     * BannerAd step runs only if an adapter was created.
     */
    fun createMediatorAdapter(): Any? {
        return if (ClassChecker.exists("sg.bigo.ads.api.BannerAd")) {
            // Stored in a local so the config lookup runs once for the two md values it supplies.
            val config = bigoConfig
            val adapter = ReflectionUtils.create(
                AdObjectType.BIGO_MEDIATOR_OBJECT,
                CustomEventAdapter::class.java,
                adNetworkParams.adView,
                config.details.md
            )
            adapter?.let {
                ReflectionUtils.create(
                    AdObjectType.BIGO_BANNER_OBJECT,
                    BannerAd::class.java,
                    it,
                    config.config.md
                )
            }
        } else {
            ErrorLogger.logError("Bigo class [sg.bigo.ads.api.BannerAd] does not exists, please check!")
            null
        }
    }

    fun createBannerAd(): Any? {
        // Bidding data is sent even when the Bigo class turns out to be missing and null is
        // returned.
        BiddingDataReporter.sendBiddingData(adNetworkParams)
        return if (ClassChecker.exists("sg.bigo.ads.api.BannerAd")) {
            ReflectionUtils.create(
                AdObjectType.BIGO_BANNER_OBJECT,
                BannerAd::class.java,
                adNetworkParams.adView,
                bigoConfig.config.md
            )
        } else {
            null
        }
    }

    /**
     * The config is looked up again on every access, and the cast throws if the registered adapter
     * config is not a BannerAdConfig.
     */
    val bigoConfig
        get() = AdConfigManager.getInstance().getAdapter<BannerAd?>(
            AdSdk.BIGO_ADS,
            AdFormat.BANNER
        ) as BannerAdConfig
}
