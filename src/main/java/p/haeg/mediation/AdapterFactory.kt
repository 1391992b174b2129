/*
 * Turns an ad session into the network-specific wrapper that tracks its ad. resolveAdapter first
 * settles which ad SDK served the ad. It either takes that SDK from the session's mediator data or
 * derives it in resolveSdk, from the configured regex map and then the config manager, and it
 * writes the result back into the mediator data. createAdapter then branches on ad format. Each
 * format builder prefers a bidding adapter from AdapterRouter and otherwise falls back to a fixed
 * SDK-to-wrapper table. Dead ends are reported through UanReporter, and exceptions are logged and
 * turned into null.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.mibefen.sdk.engine.features.uan.UANFailureReason
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeCustomFormatAd

object AdapterFactory {

    /**
     * Returns null when no SDK can be resolved or the resolved SDK is NONE; otherwise the resolved
     * SDK drives adapter creation.
     */
    fun resolveAdapter(params: AdSession): AdNetworkWrapper? {
        // An SDK already set to anything but NONE is used as is. Only NONE triggers resolution
        // from the mediation SDK, ad unit, bidding flag, format and the session's ad id, which
        // resolveSdk treats as the adapter description.
        var realAdSdk: AdSdk? = if (params.mediatorData.getAdSdk() == AdSdk.NONE) {
            resolveSdk(
                params.mediatorData.getMediationSdk(),
                params.mediatorData.getAdUnitId(),
                params.mediatorData.isBidding(),
                params.getAdId(),
                params.mediatorData.getAdFormat()
            )
        } else {
            params.mediatorData.getAdSdk()
        }

        if (realAdSdk == null || realAdSdk == AdSdk.NONE)
            return null


        // This must happen before createAdapter, because every per-format when block and the
        // failure reports read the SDK from mediatorData rather than from a parameter.
        params.mediatorData.apply { this.setAdSdk(realAdSdk) }

        return createAdapter(params)
    }

    /**
     * With no configuration at all, every SDK passes. Otherwise an SDK turned off in the network
     * settings is refused, and so is one for which hasFormatConfig returns true for this format.
     */
    private fun isSdkAllowedForFormat(realAdSdk: AdSdk, adFormat: AdFormat): Boolean {
        if (MibeFenManager.getConfiguration() == null) return true
        if (!isSdkEnabled(realAdSdk)) {
            return false
        }

        if(hasFormatConfig(realAdSdk, adFormat)) {
            return false
        }

        return true
    }

    /**
     * Delegates to ClassChecker with the network settings, which are null when no configuration
     * exists.
     */
    private fun isSdkEnabled(adSdk: AdSdk): Boolean {
        val configuration = MibeFenManager.getConfiguration()
        return ClassChecker.isAdSdkEnabled(configuration?.getAdNetworksSettings(), adSdk)
    }


    /**
     * A bidding session first asks AdapterRouter for a banner adapter and wraps it; the SDK table
     * below applies only when that yields null. SDKs missing from the table give null, which
     * createAdapter reports as an unsupported network.
     */
    private fun createBannerAdapter(params: AdSession): AdNetworkWrapper? {
        if (params.hasBidding()) {
            val resolveFormatAdapter = AdapterRouter.instance.resolveFormatAdapter(AdFormat.BANNER, params)
            if (resolveFormatAdapter != null) {
                return AdapterWrapper(resolveFormatAdapter)
            }
        }

        val result: AdNetworkWrapper? = when (params.mediatorData.getAdSdk()) {
            AdSdk.ADCOLONY -> AdapterWrapper(AdColonyBannerAdapter(params))
            AdSdk.ADMOB -> AdMobNativeProvider(params)
            AdSdk.APPLOVIN -> AppLovinBannerAdapter(params)
            AdSdk.AMAZON -> AmazonAdapter(params)
            AdSdk.CHARTBOOST -> ChartboostBannerAdapter(params)
            AdSdk.FACEBOOK -> FacebookAdProvider(params)
            AdSdk.FYBER -> GamAdWrapper(params)
            AdSdk.GAM -> BannerNativeAdapter(params)
            AdSdk.IRONSOURCE -> MaxAdObjectProvider(params)
            AdSdk.INMOBI -> NativeAdWrapper(params)
            AdSdk.MESON -> AdapterWrapper(MesonBannerAdapter(params))
            AdSdk.MINTEGRAL -> AdNetworkSdkAdapter(params)
            AdSdk.PREBID -> AdapterWrapper(PrebidBannerBuilder().build(params))
            AdSdk.VUNGLE -> BannerAdapter(params)
            AdSdk.PANGLE -> PangleBannerAdapter(params)
            AdSdk.BIGO_ADS -> BigoBannerLoader(params)
            AdSdk.YANDEX -> YandexBannerAdNetwork(params)
            AdSdk.MYTARGET -> MyTargetViewProvider(params)
            AdSdk.BID_MACHINE -> BannerAdFactory(params)
            AdSdk.OPEN_WRAP_DFP -> AdNetworkLoader(params)
            else -> {
                null
            }
        }

        return result
    }

    /**
     * When MibeFenManager.canInit() is true, it reports an integration error and returns null.
     * Otherwise it tries the regex map and then AdConfigManager. A null or NONE result is reported
     * as an unsupported adapter, and an SDK refused by isSdkAllowedForFormat is reported as
     * ignored; both become NONE. Finally, NONE, or an SDK whose format AdConfigManager does not
     * support, collapses to null.
     */
    fun resolveSdk(
        mediationSdk: AdSdk,
        adUnitId: String,
        isBidding: Boolean,
        adNetworkDesc: String,
        adFormat: AdFormat
    ): AdSdk? {
        var retVal: AdSdk? = mediationSdk
        if (MibeFenManager.canInit()) {
            UanReporter.report(
                UANFailureReason.INTEGRATION_ERROR,
                UANFailureReason.INTEGRATION_ERROR.getDescription(),
                adFormat.getId(),
                mediationSdk.getId()
            )
            return null
        }

        // Bidding skips description matching entirely, so retVal stays equal to mediationSdk and
        // only faces the final format check below.
        if (!isBidding) {
            // first try to get resolution based on the networks adapter desc
            retVal = findMatchingSdk(mediationSdk, adNetworkDesc, adFormat)

            //next we attempt to fall back to the config manager's resolution
            if (retVal == null) {
                retVal = AdConfigManager.getInstance().resolveAdSdk(
                    mediationSdk,
                adNetworkDesc,
                    adFormat
                )
            }

            // Every branch ends with either an allowed concrete SDK or NONE, and each path that
            // turns the result into NONE emits exactly one report.
            if (retVal != null) {
                if (retVal != AdSdk.NONE) {
                    val isAllowedForFormat = isSdkAllowedForFormat(retVal, adFormat)
                    if (!isAllowedForFormat) {
                        UanReporter.report(
                            UANFailureReason.PUBLISHER_ADNETWORK_IGNORE,
                            UANFailureReason.PUBLISHER_ADNETWORK_IGNORE.getDescription(retVal.getDisplayName()),
                            adFormat.getId(),
                            mediationSdk.getId(),
                            retVal.getId()
                        )
                        retVal = AdSdk.NONE
                    }
                } else {
                    UanReporter.report(
                        UANFailureReason.UNSUPPORTED_ADAPTER,
                        UANFailureReason.UNSUPPORTED_ADAPTER.getDescription(adNetworkDesc),
                        adFormat.getId(),
                        mediationSdk.getId()
                    )
                    retVal = AdSdk.NONE
                }
            } else {
                UanReporter.report(
                    UANFailureReason.UNSUPPORTED_ADAPTER,
                    UANFailureReason.UNSUPPORTED_ADAPTER.getDescription(adNetworkDesc),
                    adFormat.getId(),
                    mediationSdk.getId())

                retVal = AdSdk.NONE

            }
        }

        // NONE is mapped to null so callers see a single "no SDK" value. Example: a bidding call
        // with mediationSdk ADMOB returns ADMOB if AdConfigManager supports ADMOB for the format,
        // and null otherwise.
        retVal = retVal?.takeIf { it != AdSdk.NONE }
            ?.takeIf { AdConfigManager.getInstance().isAdFormatSupported(it, adFormat) }

        return retVal

    }


    /**
     * Scans the configured map of SDK to per-format descriptions and takes the first SDK whose
     * entry for adFormat contains the description; no configuration or no match gives null. When
     * both the mediation SDK and the match are ADMOB or GAM, the mediation SDK wins, so GAM
     * mediation matching an ADMOB entry resolves to GAM.
     */
    private fun findMatchingSdk(mediationSdk: AdSdk, adNetworkAdapterDesc: String, adFormat: AdFormat): AdSdk? {
        return MibeFenManager.instance
            .getConfiguration()
            ?.getSdkAdRegex()
            ?.let { networksByFormats ->

                networksByFormats.filterValues { it.containsKey(adFormat) }
                    .filter { it.value[adFormat]?.contains(adNetworkAdapterDesc) == true }
                    .entries
                    .firstOrNull()
                    ?.let { (matchedNetwork, _) ->
                        if (isAdMobFamily(mediationSdk) && isAdMobFamily(matchedNetwork))
                            mediationSdk
                        else
                            matchedNetwork
                    }
            }
    }

    /**
     * True only for ADMOB and GAM; a null sdk gives false.
     */
    private fun isAdMobFamily(sdk: AdSdk?): Boolean {
        return sdk in listOf(AdSdk.ADMOB, AdSdk.GAM)
    }

    /**
     * Returns false when there is no configuration, no regex map, or no entry kept by the equality
     * filter against adSdk. Otherwise it returns true if any kept entry's format map has adFormat
     * as a key.
     */
    private fun hasFormatConfig(adSdk: AdSdk, adFormat: AdFormat): Boolean {
        return MibeFenManager.instance
            .getConfiguration()
            ?.getSdkAdRegex()
            ?.let { networksByFormats ->
                networksByFormats
                    .filter { it.equals(adSdk) }
                    .takeIf { it.isNotEmpty() }
                    ?.any { (_, formats) -> formats.containsKey(adFormat) } ?: false
            } ?: false
    }


    /**
     * Picks reflection ids from the runtime type of the session's ad view. A NativeAd gets the
     * unified native JSON id, a NativeCustomFormatAd gets the custom format JSON id, and anything
     * else, null included, gets the fallback JSON id. The object and custom object ids are the
     * same in all three cases, and the chosen data is paired with a GamNativeExtractor.
     */
    private fun createGamNativeAdapter(params: AdSession): AdNetworkWrapper {
        val adObject = params.getAdView()
        val loadParams = params.mediatorData
        val mediationSdk = loadParams.getAdSdk()

        val extractor = GamNativeExtractor()
        val data = when {
            adObject is NativeAd -> GamNativeAdWrapper(
                mediationSdk,
                loadParams,
                AdReflectionIds(
                    AdObjectType.ADMOB_GAM_UNIFIED_NATIVE_JSON,
                    AdObjectType.ADMOB_GAM_UNIFIED_NATIVE_OBJECT,
                    AdObjectType.ADMOB_GAM_UNIFIED_NATIVE_CUSTOM_OBJECT
                )
            )

            adObject is NativeCustomFormatAd -> CustomFormatNativeAdWrapper(
                mediationSdk,
                loadParams,
                AdReflectionIds(
                    AdObjectType.ADMOB_GAM_UNIFIED_CUSTOM_FORMAT_NATIVE_JSON,
                    AdObjectType.ADMOB_GAM_UNIFIED_NATIVE_OBJECT,
                    AdObjectType.ADMOB_GAM_UNIFIED_NATIVE_CUSTOM_OBJECT
                )
            )

            else -> GamNativeAdWrapper(
                mediationSdk,
                loadParams,
                AdReflectionIds(
                    AdObjectType.ADMOB_GAM_UNIFIED_NATIVE_FALLBACK_JSON,
                    AdObjectType.ADMOB_GAM_UNIFIED_NATIVE_OBJECT,
                    AdObjectType.ADMOB_GAM_UNIFIED_NATIVE_CUSTOM_OBJECT
                )
            )
        }
        val listener = AdListener2<NativeAd>(extractor, data)
        return NativeAdObjectProvider(params, listener)
    }

    /**
     * Same order as banners: a bidding adapter for INTERSTITIAL wins when present, else the SDK
     * table. UNITY and MOLOCO appear here and for rewarded ads, but not for banners.
     */
    private fun createInterstitialAdapter(params: AdSession): AdNetworkWrapper? {

        if (params.hasBidding()) {
            val resolveFormatAdapter = AdapterRouter.instance.resolveFormatAdapter(AdFormat.INTERSTITIAL, params)
            if (resolveFormatAdapter != null) {
                return AdapterWrapper(resolveFormatAdapter)
            }
        }

        val result: AdNetworkWrapper? = when (params.mediatorData.getAdSdk()) {
            AdSdk.ADCOLONY -> AdapterWrapper(AdColonyInterstitialAdapter(params))
            AdSdk.ADMOB -> AdMobInterstitialAdapter(params)
            AdSdk.APPLOVIN -> InterstitialObjectResolver(params)
            AdSdk.CHARTBOOST -> MultiSdkAdObjectProvider(params)
            AdSdk.FACEBOOK -> FacebookInterstitialProvider(params)
            AdSdk.FYBER -> AdapterWrapper(FyberInterstitialBuilder().build(params))
            AdSdk.GAM -> InterstitialAdHandler(params)
            AdSdk.IRONSOURCE -> IronSourceAdapter(params)
            AdSdk.INMOBI -> InMobiInterstitialAdapter(params)
            AdSdk.MINTEGRAL -> {
                MintegralInterstitialProvider(params)
            }

            AdSdk.PREBID -> AdapterWrapper(InterstitialProviderFactory().createProvider(params))
            AdSdk.VUNGLE -> InterstitialObjectResolver2(params)
            AdSdk.PANGLE -> PangleInterstitialAdapter(params)
            AdSdk.BIGO_ADS -> BigoInterstitialAdapter(params)
            AdSdk.YANDEX -> InterstitialAdFactory(params)
            AdSdk.MYTARGET -> MyTargetInterstitialProvider(params)
            AdSdk.BID_MACHINE -> BidMachineAdapter(params)
            AdSdk.OPEN_WRAP_DFP -> OpenWrapInterstitialAdapter(params)
            AdSdk.UNITY -> MultiSdkAdapter(params)
            AdSdk.MOLOCO -> DefaultAdNetworkAdapter(params)
            else -> {
                null
            }
        }

        return result
    }

    /**
     * Bidding sessions first try loadNativeAdConfig, and a non-null listener is wrapped directly.
     * Otherwise GAM and ADMOB share createGamNativeAdapter, while several SDKs pair an extractor
     * with a data wrapper inside an AdListener2.
     */
    private fun createNativeAdapter(params: AdSession): AdNetworkWrapper? {

        if(params.hasBidding()){
             val adListener2 = loadNativeAdConfig(params)
            if (adListener2 != null) {
                return NativeAdObjectProvider(params,adListener2)
            }
        }

        val adObject = params.getAdView()
        val loadParams = params.mediatorData
        val mediationSdk = loadParams.getAdSdk()

        val result: AdNetworkWrapper? = when (mediationSdk) {
            AdSdk.GAM, AdSdk.ADMOB -> createGamNativeAdapter(params)

            // The data wrapper is built only for a non-null ad view; a null ad view hands null
            // data to the listener.
            AdSdk.APPLOVIN -> NativeAdObjectProvider<NativeAdView?>(
                params,
                AdListener2(
                    MaxNativeAdExtractor(),
                    adObject?.let { NativeObjectWrapper<NativeAdView>(it, loadParams) }
                )
            )

            AdSdk.FACEBOOK -> {
                NativeAdObjectProvider(
                    params,
                    AdListener2(
                        FacebookNativeExtractor(),
                        FacebookNativeDataWrapper(loadParams)
                    )
                )
            }

            AdSdk.INMOBI -> InMobiNativeAdapter(params)

            // Unlike the AppLovin branch, the Mintegral data wrapper receives the ad view even
            // when it is null.
            AdSdk.MINTEGRAL -> {
                NativeAdObjectProvider(
                    params, AdListener2(
                        MintegralNativeExtractor(), MintegralNativeDataWrapper(adObject, loadParams)
                    )
                )
            }

            AdSdk.VUNGLE -> NativeAdFactory(params)
            AdSdk.PANGLE -> PangleNativeAdapter(params)
            AdSdk.BIGO_ADS -> NativeAdapter(params)
            AdSdk.MYTARGET -> MyTargetNativeAdapter(params)
            AdSdk.BID_MACHINE -> NativeAdProvider(params)
            else -> {
                null
            }
        }
        return result
    }

    /**
     * Unlike the other formats, native bidding resolves a listener rather than an adapter, from
     * the mediator data, ad view, bidding object, ad id and the NATIVE_AD container.
     */
    private fun loadNativeAdConfig(params: AdSession): AdListener2<*>? {
         return AdapterRouter.instance.resolveNativeAdapter(
            params.mediatorData,
            params.getAdView(),
            params.getBidding(),
            params.getAdId(),
            AdContainer.NATIVE_AD
        )
    }

    /**
     * Looks up a bidding adapter for REWARDED first, then falls back to the SDK table; unlisted
     * SDKs give null.
     */
    private fun createRewardedAdapter(params: AdSession): AdNetworkWrapper? {

        if (params.hasBidding()) {
            val resolveFormatAdapter = AdapterRouter.instance.resolveFormatAdapter(AdFormat.REWARDED, params)
            if (resolveFormatAdapter != null) {
                return AdapterWrapper(resolveFormatAdapter)
            }
        }

        val result: AdNetworkWrapper? = when (params.mediatorData.getAdSdk()) {
            AdSdk.ADCOLONY -> AdapterWrapper(AdColonyRewardedAdapter(params))
            AdSdk.ADMOB -> AdLoaderWrapper(params)
            AdSdk.APPLOVIN -> SdkInstanceProvider(params)
            AdSdk.CHARTBOOST -> RewardedAdProvider2(params)
            AdSdk.FACEBOOK -> RewardedVideoWrapper(params)
            AdSdk.FYBER -> AdapterWrapper(FyberRewardedBuilder().build(params))
            AdSdk.GAM -> RewardedAdProvider(params)
            AdSdk.IRONSOURCE -> MaxIronSourceWrapper(params)
            AdSdk.INMOBI -> InMobiAdNetworkProvider(params)
            AdSdk.MINTEGRAL -> RewardedAdObjectProvider(params)
            AdSdk.PREBID -> AdapterWrapper(PrebidRewardedInterstitialAdapter(params))
            AdSdk.VUNGLE -> RewardedAdapter(params)
            AdSdk.PANGLE -> PangleAdLoader(params)
            AdSdk.BIGO_ADS -> BigoRewardedAdProvider(params)
            AdSdk.YANDEX -> RewardedYandexAdapter(params)
            AdSdk.MYTARGET -> MyTargetRewardedProvider(params)
            AdSdk.BID_MACHINE -> RewardedObjectResolver(params)
            AdSdk.OPEN_WRAP_DFP -> BasicAdNetworkLoader(params)
            AdSdk.UNITY -> AdNetworkSession(params)
            AdSdk.MOLOCO -> MolocoRewardedProvider(params)
            else -> {
                null
            }
        }

        return result
    }


    /**
     * Only ADMOB and GAM are handled, and no bidding lookup is made. Every other SDK yields null,
     * which createAdapter reports as an unsupported network.
     */
    private fun createRewardedInterstitialAdapter(params: AdSession): AdNetworkWrapper? {
        val result: AdNetworkWrapper? = when (params.mediatorData.getAdSdk()) {
            AdSdk.ADMOB -> AdapterWrapper(AdmobRewardedInterstitialAdapter(params))
            AdSdk.GAM -> AdapterWrapper(GamRewardedInterstitialAdapter(params))
            else -> null
        }
        return result
    }

    /**
     * Expects mediatorData to already hold the SDK. An unsupported format is reported with format
     * id 0, while a supported format outside the five handled here returns null without a report.
     * A null builder result is reported as an unsupported network and then returned. Any Exception
     * is logged and becomes null.
     */
    fun createAdapter(params: AdSession): AdNetworkWrapper? {
        try {
            if (!AdFormat.isSupported(params.mediatorData.getAdFormat())) {
                UanReporter.report(
                    UANFailureReason.UNSUPPORTED_ADFORMAT,
                    UANFailureReason.UNSUPPORTED_ADFORMAT.getDescription(params.mediatorData.getAdFormat().toString()),
                    0,
                    params.mediatorData.getMediationSdk().getId(),
                    params.mediatorData.getAdSdk().getId()
                )
                return null
            }
            val adMediationAdapter = when (params.mediatorData.getAdFormat()) {
                AdFormat.BANNER -> createBannerAdapter(params)
                AdFormat.INTERSTITIAL -> createInterstitialAdapter(params)
                AdFormat.REWARDED -> createRewardedAdapter(params)
                AdFormat.REWARDED_INTERSTITIAL -> createRewardedInterstitialAdapter(params)
                AdFormat.NATIVE -> createNativeAdapter(params)
                else -> return null
            }

            if (adMediationAdapter == null) {
                val adSdk = params.mediatorData.getAdSdk()
                UanReporter.report(
                    UANFailureReason.UNSUPPORTED_ADNETWORK,
                    UANFailureReason.UNSUPPORTED_ADNETWORK.getDescription(adSdk.getDisplayName()),
                    params.mediatorData.getAdFormat().getId(),
                    params.mediatorData.getMediationSdk().getId(),
                    adSdk.getId()
                )
            }

            return adMediationAdapter
        } catch (t: Exception) {
            ErrorLogger.logError(t)
            return null
        }
    }

}
