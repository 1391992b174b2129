/*
 * Picks the listener adapter for a mediated ad session from its ad format and the mediating SDK
 * named in its mediator data. resolveFormatAdapter sends banner, interstitial and rewarded
 * requests to per-format resolvers, and each of them switches on AdSdk. The GAM branches build a
 * JSON fetch request with createFetchRequest and pass it to one or more resolvers. The ADMOB and
 * MAX branches return an adapter only when isAdapterEnabled finds a configured adapter name inside
 * the session's ad id. resolveNativeAdapter follows the same pattern for native ads but builds its
 * own AdSession through buildNetworkParams, and every resolver returns null when no branch
 * produces an adapter.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.mibefen.sdk.engine.adnetworks.inappbidding.InAppBidding
import java.lang.ref.WeakReference

/**
 * Holds no fields, so every call builds new resolver, factory and extractor objects; only the
 * AdConfigManager instance is read on each lookup.
 */
object AdapterRouter {

    /**
     * Any format other than BANNER, INTERSTITIAL or REWARDED yields null here; native ads need the
     * extra inputs taken by resolveNativeAdapter.
     */
    fun resolveFormatAdapter(
        adFormat: AdFormat,
        adNetworkParams: AdSession
    ): AdListener3? {

        val adapter: AdListener3? = when (adFormat) {
            AdFormat.BANNER -> resolveSdkAdapter(adNetworkParams.mediatorData.sdk, adNetworkParams)
            AdFormat.INTERSTITIAL -> resolveInterstitialAdapter(adNetworkParams.mediatorData.sdk, adNetworkParams)
            AdFormat.REWARDED -> resolveRewardedAdapter(adNetworkParams.mediatorData.sdk, adNetworkParams)
            else -> null
        }

        // After resolution, the adapter's own adSdk is written into the mediator data held by the
        // adapter's params, with AdSdk.NONE when the adapter reports none. The step is skipped
        // when no adapter was found or its params or mediator data are null.
        adapter?.adNetworkParams?.mediatorData?.apply {
            setMediationSdkInternal(adapter.adSdk ?: AdSdk.NONE)
        }

        return adapter
    }

    /**
     * Banner resolver: GAM tries three resolvers in a fixed order, ADMOB and MAX depend on the
     * enabled check, and any other SDK ends in null.
     */
    fun resolveSdkAdapter(
        adSdk: AdSdk,
        adNetworkParams: AdSession,
    ): AdListener3? {
        when (adSdk) {
            AdSdk.GAM -> {
                // One fetch request is built here and handed to all three resolvers, so extraction
                // from the ad view runs once per call instead of once per resolver.
                val fetchRequest = createFetchRequest(
                    AdObjectType.GAM_BANNER_JSON, adNetworkParams
                )
                val resolvers = listOf(
                    NimbusAdNetworkAdapter(adNetworkParams),
                    PrebidCacheResolver(adNetworkParams),
                    AmazonBannerAdNetwork(adNetworkParams)
                )
                // Order matters: a Nimbus match wins over a Prebid cache match, which wins over
                // Amazon; if all three return null the branch falls through to return null.
                resolvers.forEach {
                    val detailsAdapter = it.resolve(fetchRequest)
                    if (detailsAdapter != null) {
                        return detailsAdapter.buildAdListener(adNetworkParams) // return the first not null adapter
                    }
                }
            }
            AdSdk.ADMOB -> {
                // For banners and interstitials the adapter name checked is the session's adId,
                // not a separate adapter name.
                if (isAdapterEnabled(adNetworkParams.adId, adSdk, AdFormat.BANNER)) {
                    return PrebidInAppBiddingAdapter(
                        adNetworkParams,
                        PrebidMediationRefIdParams(
                            AdObjectType.PREBID_ADMOB_BANNER_MRAID_WEBVIEW,
                        )
                    )
                }
            }

            AdSdk.MAX -> {
                if (isAdapterEnabled(adNetworkParams.adId, adSdk, AdFormat.BANNER)) {
                    // Only a mediationSdk of AMAZON selects the Amazon banner adapter; every other
                    // value, NONE included, gets the Prebid MRAID webview adapter.
                    when (adNetworkParams.mediatorData.mediationSdk){
                        AdSdk.AMAZON -> {
                            return AmazonBannerAdapter(adNetworkParams)
                        }
                        else ->{
                            return PrebidInAppBiddingAdapter(
                                adNetworkParams,
                                PrebidMediationRefIdParams(
                                    AdObjectType.PREBID_MAX_BANNER_MRAID_WEBVIEW,
                                )
                            )
                        }

                    }

                }
            }

            else -> {
                // onUnsupportedFormat has an empty body, so this branch has no effect beyond
                // reaching return null.
                onUnsupportedFormat(AdFormat.BANNER)
            }
        }

        return null
    }

    /**
     * Unlike banners, GAM interstitials are only tried against the Prebid cache resolver, and
     * ADMOB and MAX both delegate to a new MediationAdNetworkFactory with identical arguments.
     */
    fun resolveInterstitialAdapter(
        adSdk: AdSdk,
        adNetworkParams: AdSession,
    ): AdListener3? {
        when (adSdk) {
            AdSdk.GAM -> {
                val extractor = createFetchRequest(
                    AdObjectType.GAM_INTERSTITIAL_JSON, adNetworkParams
                )
                val fetchResult = PrebidCacheResolver(adNetworkParams).resolve(
                    extractor
                )
                if (fetchResult != null) {
                    return fetchResult.buildAdListener(adNetworkParams)
                }
            }

            AdSdk.ADMOB -> {
                if (isAdapterEnabled(
                        adNetworkParams.adId, adSdk, AdFormat.INTERSTITIAL
                    )
                ) {
                    return MediationAdNetworkFactory().createAdNetwork(
                        adNetworkParams
                    )
                }
            }

            AdSdk.MAX -> {
                if (isAdapterEnabled(
                        adNetworkParams.adId, adSdk, AdFormat.INTERSTITIAL
                    )
                ) {
                    return MediationAdNetworkFactory().createAdNetwork(
                        adNetworkParams
                    )
                }
            }

            else -> {
                onUnsupportedFormat(AdFormat.INTERSTITIAL)
            }
        }

        return null
    }

    /**
     * Rewarded ads on ADMOB and MAX use PrebidRewardedAdapter with three ref ids per SDK (webview,
     * dialog and ExoPlayer), while banners use a single MRAID webview ref id.
     */
    fun resolveRewardedAdapter(
        adSdk: AdSdk,
        adNetworkParams: AdSession,
    ): AdListener3? {
        when (adSdk) {
            AdSdk.GAM -> {
                val extractor = createFetchRequest(
                    AdObjectType.GAM_REWARDED_JSON, adNetworkParams
                )
                val fetchResult = PrebidCacheResolver(adNetworkParams).resolve(
                    extractor
                )
                if (fetchResult != null) {
                    return fetchResult.buildAdListener(adNetworkParams)
                }
            }

            AdSdk.ADMOB -> {
                if (isAdapterEnabled(adNetworkParams.adId, adSdk, AdFormat.REWARDED)) {
                    return PrebidRewardedAdapter(
                        adNetworkParams,
                        PrebidMediationRefIdParams(
                            AdObjectType.PREBID_ADMOB_REWARDED_VAST_WEBVIEW,
                            AdObjectType.PREBID_ADMOB_REWARDED_VAST_DIALOG,
                            AdObjectType.PREBID_ADMOB_REWARDED_VAST_EXOPLAYER
                        )
                    )
                }
            }

            AdSdk.MAX -> {
                if (isAdapterEnabled(adNetworkParams.adId, adSdk, AdFormat.REWARDED)) {
                    return PrebidRewardedAdapter(
                        adNetworkParams,
                        PrebidMediationRefIdParams(
                            AdObjectType.PREBID_MAX_REWARDED_VAST_WEBVIEW,
                            AdObjectType.PREBID_MAX_REWARDED_VAST_DIALOG,
                            AdObjectType.PREBID_MAX_REWARDED_VAST_EXOPLAYER
                        )
                    )
                }
            }

            else -> {
                onUnsupportedFormat(AdFormat.REWARDED)
            }
        }

        return null
    }

    /**
     * The body is empty, so calls from the resolvers' else branches change nothing.
     */
    fun onUnsupportedFormat(adFormat: AdFormat) {
    }

    /**
     * Returns null at once when inAppBidding is null. The ADMOB and MAX checks use the adapterName
     * argument rather than an ad id, and each branch creates its own AdSession through
     * buildNetworkParams.
     */
    fun resolveNativeAdapter(
        mediatorExtraData: MediatorExtraData,
        ad: Any?,
        inAppBidding: InAppBidding?,
        adapterName: String?,
        nativeFormatClass: AdContainer,
    ): AdListener2? {
        if (inAppBidding != null) {
            when (mediatorExtraData.sdk) {
                AdSdk.GAM -> {
                    val adNetworkParams = buildNetworkParams(mediatorExtraData, ad, inAppBidding)
                    // The GAM native path resolves with a null fetch request, whereas the other
                    // GAM paths first extract from the ad view.
                    val fetchResult = PrebidCacheResolver(adNetworkParams).resolve(null)
                    // Only a BidderDetails result is used; any other non-null result falls through
                    // to null, as does a missing detailsTypeChooser.
                    if (fetchResult is BidderDetails) {
                        return fetchResult.detailsTypeChooser?.choose(
                            ad, inAppBidding, mediatorExtraData, nativeFormatClass, fetchResult.bidderUUID
                        )
                    }
                }

                AdSdk.ADMOB -> {
                    if (isAdapterEnabled(
                            adapterName, mediatorExtraData.sdk, AdFormat.NATIVE
                        )
                    ) {
                        // The cache id extractor gets a fresh AdSession built from the same
                        // mediator data, ad and bidding object, tagged with the ADMOB native UUID
                        // ref id.
                        return AdListener2(
                            GoogleNativeAdExtractor(),
                            PrebidAdProvider(
                                inAppBidding,
                                additionalAdDataExtractor = CacheIdExtractor(
                                    buildNetworkParams(
                                        mediatorExtraData, ad, inAppBidding
                                    ), AdObjectType.PREBID_ADMOB_NATIVE_STRING_UUID
                                ),
                                mediationExtraData = mediatorExtraData,
                                adFormatType = nativeFormatClass
                            )
                        )
                    }
                }

                AdSdk.MAX -> {
                    if (isAdapterEnabled(
                            adapterName, mediatorExtraData.sdk, AdFormat.NATIVE
                        )
                    ) {
                        return AdListener2(
                            GoogleNativeAdExtractor(),
                            PrebidAdProvider(
                                inAppBidding,
                                additionalAdDataExtractor = CacheIdExtractor(
                                    buildNetworkParams(
                                        mediatorExtraData, ad, inAppBidding
                                    ), AdObjectType.PREBID_MAX_NATIVE_STRING_UUID
                                ),
                                mediationExtraData = mediatorExtraData,
                                adFormatType = nativeFormatClass
                            )
                        )
                    }
                }

                else -> {
                    onUnsupportedFormat(AdFormat.NATIVE)
                }
            }
        }

        return null
    }

    /**
     * Each call creates a new AdEventTarget and a new EventBus around EventBusProvider.provide(),
     * so sessions built by separate calls share neither.
     */
    fun buildNetworkParams(
        mediatorExtraData: MediatorExtraData,
        ad: Any?,
        inAppBidding: InAppBidding?,
    ) = AdSession(
        AdEventTarget(),
        mediatorExtraData,
        ad,
        EventBus(EventBusProvider.provide()),
        inAppBidding = inAppBidding
    )

    /**
     * Checks by substring: adapterName "x.PrebidAdapter" with configured adapters ["Prebid"]
     * returns true on the first match. A null name, a config that is not a PlayerConfigProvider, a
     * null adapter list, or no match all give false.
     */
    fun isAdapterEnabled(
        adapterName: String?, mediationSdk: AdSdk, adFormat: AdFormat
    ): Boolean {
        // The config is looked up per SDK and format pair, so enabling an adapter for ADMOB
        // banners says nothing about MAX banners.
        adapterName?.let {
            val sdkConfig =
                AdConfigManager.getInstance().getAdapter(mediationSdk, adFormat) as? PlayerConfigProvider
            sdkConfig?.getAdConfigData()?.adapters?.forEach {
                if (adapterName.contains(it)) {
                    return true
                }
            }
        }
        return false
    }


    /**
     * The config is always looked up under AdSdk.GAM, using the format from mediatorData rather
     * than the one implied by refId. The extractor still receives the session's real SDK, and a
     * config that is not a JsonAdConfig is passed on as null.
     */
    fun createFetchRequest(
        refId: AdObjectType,
        adNetworkParams: AdSession
    ): JsonConfigExtractor {
        val adFormat = adNetworkParams.mediatorData.adFormat
        val sdkConfig = AdConfigManager.getInstance().getAdapter(
            AdSdk.GAM,
            adFormat
        ) as? JsonAdConfig
        // Extraction from the ad view runs eagerly before return, and the view is wrapped in a
        // WeakReference so the extractor does not keep it alive.
        return JsonConfigExtractor(
            sdkConfig,
            adNetworkParams.mediatorData.sdk,
            adFormat,
            refId
        ).let { extractor ->
            extractor.extractFromAdView(WeakReference(adNetworkParams.adView))
            extractor
        }
    }
}
