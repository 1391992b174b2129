package com.garlano.ituner.ad.usecase

import android.content.Context
import com.amazon.device.ads.AdRegistration
import com.garlano.coreprovider.ads.appopen.AppOpenFastParameters
import com.garlano.coreprovider.ads.appopen.AppOpenRemoteParameters
import com.garlano.coreprovider.ads.appopen.factory.AppOpenFactory
import com.garlano.coreprovider.ads.appopen.factory.BaseAppOpenFactory
import com.garlano.coreprovider.ads.banners.RefreshPolicy
import com.garlano.coreprovider.ads.banners.factory.BannerAdFactory
import com.garlano.coreprovider.ads.banners.factory.DefaultBannerFactory
import com.garlano.coreprovider.ads.domain.AdSdk2
import com.garlano.coreprovider.ads.domain.BannerAdsConfiguration
import com.garlano.coreprovider.ads.domain.InterstitialAdsConfiguration
import com.garlano.coreprovider.ads.domain.RemoteFrequencyCap
import com.garlano.coreprovider.ads.domain.SimpleAdsConfiguration
import com.garlano.coreprovider.ads.interstitials.ConditionMode
import com.garlano.coreprovider.ads.interstitials.FrequencyConfig
import com.garlano.coreprovider.ads.interstitials.factory.InterstitialAdFactory
import com.garlano.coreprovider.ads.interstitials.factory.InterstitialFactory
import com.garlano.coreprovider.ads.mibefen.MibeFenParams
import com.garlano.coreprovider.ads.natives.factory.BaseNativeAdFactory
import com.garlano.coreprovider.ads.natives.factory.NetworkNativeAdFactory
import com.garlano.coreprovider.ads.natives.remoteconfig.NativeAdsRemoteConfig
import com.garlano.coreprovider.ads.networks.amazon.AmazonAds
import com.garlano.ituner.ad.usecase.localdefaults.DefaultAppOpens
import com.garlano.ituner.ad.usecase.localdefaults.DefaultNativeAds
import com.garlano.ituner.ad.usecase.remote.RemoteBannerAdUnits
import com.garlano.ituner.ad.usecase.remote.RemoteInterstitialAdUnits
import com.tordato.countryradios.R
import java.util.Locale
import java.util.concurrent.TimeUnit
import org.json.JSONObject

/**
 * Builds the ad factories and the pacing from the remote config, falling back to the local
 * defaults (the ad units in the app's resources) for every part the remote config leaves out or
 * gets wrong. [remoteValue] reads one remote config value ("" when unset).
 */
class RemoteAdsConfigUseCase(
    private val context: Context,
    private val remoteValue: (String) -> String
) : AdsConfigUseCase {

    private var bannerFactory: DefaultBannerFactory? = null
    private var interstitialFactory: InterstitialFactory? = null
    private var appOpenFactory: AppOpenFactory? = null
    private var nativeAdFactory: NetworkNativeAdFactory? = null
    private var bannerSpaces: List<BannerAdsConfiguration> = emptyList()

    var frequencyConfig: FrequencyConfig = defaultFrequencyConfig()
        private set
    var appOpenParameters: AppOpenRemoteParameters = AppOpenRemoteParameters.getDefault()
        private set
    var mibeFenParams: MibeFenParams = MibeFenParams.default
        private set
    var nativeAdsConfig: NativeAdsRemoteConfig = NativeAdsRemoteConfig.default
        private set
    var bannerRefreshPolicy: RefreshPolicy = RefreshPolicy.default()
        private set
    private var adsEnabled = true
    private var paused = false

    override fun initialize() {
        adsEnabled = remoteValue(KEY_ADS_ENABLED).trim().lowercase(Locale.ROOT) != "false"
        mibeFenParams = remoteValue(KEY_MIBEFEN).takeIf { it.isNotBlank() }?.let { MibeFenParams.parse(it) }
            ?: MibeFenParams.default
        val useCustomSize = remoteValue(KEY_BANNER_CUSTOM_SIZE).trim().lowercase(Locale.ROOT) == "true"

        // Banners: the remote spaces when the config is active, else the local default unit
        val remoteBanners = remoteValue(KEY_BANNERS).takeIf { it.isNotBlank() }
            ?.let { RemoteBannerAdUnits.parseBannerAdUnits(it, useCustomSize) }
            ?.takeIf { it.isActive }
        bannerSpaces = remoteBanners?.configurations?.filterIsInstance<BannerAdsConfiguration>()
            ?: listOf(BannerAdsConfiguration(
                nickname = "banner_default", adSdk = AdSdk2.ADMOB,
                adUnitId = context.getString(R.string.ads_default_banner_unit),
                fromRemoteConfig = false, customSize = null,
                amazonSlotGroupId = AdRegistration.getSlotGroup(AMAZON_BANNER_GROUP)?.name
            ))
        val bannerNames = remoteBanners?.defaultNetworksOrder?.filterNotNull() ?: bannerSpaces.map { it.nickname }
        bannerFactory = DefaultBannerFactory(bannerSpaces, bannerNames, { mibeFenParams.checkBanners }, remoteBanners != null)

        // Interstitials: the remote waterfall when active, else the local default unit
        val remoteInterstitials = remoteValue(KEY_INTERSTITIALS).takeIf { it.isNotBlank() }
            ?.let { RemoteInterstitialAdUnits.parseInterstitialAdUnits(it) }
            ?.takeIf { it.isActive }
        val interstitials = remoteInterstitials?.configurations?.filterIsInstance<InterstitialAdsConfiguration>()
            ?: listOf(InterstitialAdsConfiguration(
                nickname = "interstitial_default", adSdk = AdSdk2.ADMOB,
                adUnitId = context.getString(R.string.ads_default_interstitial_unit),
                fromRemoteConfig = false,
                amazonSlotId = { AmazonAds.appKey }
            ))
        val interstitialNames = remoteInterstitials?.defaultNetworksOrder?.filterNotNull() ?: interstitials.map { it.nickname }
        interstitialFactory = InterstitialFactory(interstitials, interstitialNames) { mibeFenParams.interstitialSecondsLimit != null }
        frequencyConfig = parseFrequencyConfig(remoteValue(KEY_PACING), RemoteFrequencyCap.parseList(remoteValue(KEY_FREQUENCY_CAPS)))

        // App-open: the regular local unit, with the remote "fast" unit as the preferred fallback
        val fast = AppOpenFastParameters.parse(remoteValue(KEY_APP_OPEN_FAST))
        val appOpens = DefaultAppOpens(
            regular = SimpleAdsConfiguration(
                nickname = "app_open_default", adSdk = AdSdk2.ADMOB,
                adUnitId = context.getString(R.string.ads_default_app_open_unit), fromRemoteConfig = false
            ),
            fast = fast.toAdConfig(),
            isFastModeEnabled = fast.isFastModeEnabled
        )
        appOpenFactory = AppOpenFactory(appOpens.regular, appOpens.fast, appOpens.isFastModeEnabled)
        appOpenParameters = AppOpenRemoteParameters.parse(remoteValue(KEY_APP_OPEN))

        // Natives: the local unit; the remote value tells from which session they show
        val natives = DefaultNativeAds(
            defaultNetworksOrder = listOf("native_default"),
            configurations = listOf(SimpleAdsConfiguration(
                nickname = "native_default", adSdk = AdSdk2.ADMOB,
                adUnitId = context.getString(R.string.ads_default_native_unit), fromRemoteConfig = false
            ))
        )
        nativeAdFactory = NetworkNativeAdFactory(natives.configurations, natives.defaultNetworksOrder) { mibeFenParams.checkMrecBanners }
        nativeAdsConfig = remoteValue(KEY_NATIVE_SESSION).trim().toIntOrNull()?.let { NativeAdsRemoteConfig(it) }
            ?: NativeAdsRemoteConfig.default

        bannerRefreshPolicy = remoteValue(KEY_BANNER_REFRESH).trim().toLongOrNull()?.takeIf { it > 0 }
            ?.let { RefreshPolicy(TimeUnit.SECONDS.toMillis(it)) } ?: RefreshPolicy.default()
    }

    override fun pause() {
        paused = true
    }

    override fun resume() {
        paused = false
    }

    override fun getBannerFactory(): BannerAdFactory = requireNotNull(bannerFactory) { "Not initialized" }

    override fun getInterstitialFactory(): InterstitialAdFactory = requireNotNull(interstitialFactory) { "Not initialized" }

    /** Ads are on unless the remote config turns them off; paused use cases offer none. */
    override fun isAdsEnabled(): Boolean = adsEnabled && !paused

    override fun getAdSpaces(): List<BannerAdsConfiguration> = bannerSpaces

    override fun getAppOpenFactory(): BaseAppOpenFactory = requireNotNull(appOpenFactory) { "Not initialized" }

    override fun getNativeAdFactory(): BaseNativeAdFactory = requireNotNull(nativeAdFactory) { "Not initialized" }

    override fun getBottomBannerFactory(): BannerAdFactory = getBannerFactory()

    override fun getTopBannerFactory(): BannerAdFactory = getBannerFactory()

    companion object {
        /** The APS slot group AmazonAds registers for normal banners. */
        const val AMAZON_BANNER_GROUP = "GROUP_BANNERS_NORMAL"
        const val KEY_ADS_ENABLED = "ADS_ENABLED"
        const val KEY_BANNERS = "ADS_BANNER_CONFIG"
        const val KEY_BANNER_CUSTOM_SIZE = "BANNER_USE_CUSTOM_SIZE"
        const val KEY_BANNER_REFRESH = "BANNER_REFRESH_SECONDS"
        const val KEY_INTERSTITIALS = "ADS_INTERSTITIAL_CONFIG"
        const val KEY_PACING = "INTERSTITIAL_PACING"
        const val KEY_FREQUENCY_CAPS = "INTERSTITIAL_FREQUENCY_CAPS"
        const val KEY_APP_OPEN = "APP_OPEN_PARAMETERS"
        const val KEY_APP_OPEN_FAST = "APP_OPEN_FAST"
        const val KEY_MIBEFEN = "MIBEFEN_PARAMETERS"
        const val KEY_NATIVE_SESSION = "NATIVE_ADS_ENABLE_ON_SESSION"

        /** Every 3 taps or 2 minutes, not in the first minute after the first launch. */
        fun defaultFrequencyConfig(caps: List<RemoteFrequencyCap> = emptyList()) = FrequencyConfig(
            clicksThreshold = 3,
            intervalMillis = TimeUnit.MINUTES.toMillis(2),
            timeToFirstMillis = TimeUnit.MINUTES.toMillis(1),
            conditionMode = ConditionMode.OR,
            frequencyCaps = caps
        )

        /**
         * Reads {"clicks": 3, "interval_seconds": 120, "first_seconds": 60, "condition": "OR"};
         * each missing or invalid key keeps its default, and text that is no JSON object gives the
         * defaults.
         */
        fun parseFrequencyConfig(json: String, caps: List<RemoteFrequencyCap>): FrequencyConfig {
            val defaults = defaultFrequencyConfig(caps)
            val obj = runCatching { JSONObject(json) }.getOrNull() ?: return defaults
            val condition = when (obj.optString("condition").uppercase(Locale.ROOT)) {
                "AND" -> ConditionMode.AND
                "OR" -> ConditionMode.OR
                else -> defaults.getConditionMode()
            }
            return FrequencyConfig(
                clicksThreshold = obj.optInt("clicks", defaults.getClicksThreshold()),
                intervalMillis = obj.optLong("interval_seconds", -1).takeIf { it >= 0 }
                    ?.let { TimeUnit.SECONDS.toMillis(it) } ?: defaults.getIntervalMillis(),
                timeToFirstMillis = obj.optLong("first_seconds", -1).takeIf { it >= 0 }
                    ?.let { TimeUnit.SECONDS.toMillis(it) } ?: defaults.getTimeToFirstMillis(),
                conditionMode = condition,
                frequencyCaps = caps
            )
        }
    }
}
