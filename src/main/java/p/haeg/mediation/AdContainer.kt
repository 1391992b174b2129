package p.haeg.mediation

/** Where in an ad object its creative data sits (which kind of container the extractors read). */
enum class AdContainer {
    INTERSTITIAL_AD_JSON,
    INTERSTITIAL_AD_JSON_2,
    INTERSTITIAL_VAST,
    REWARDED_AD_JSON,
    REWARDED_AD_JSON_2,
    REWARDED_AD_VAST,
    REWARDED_INTERSTITIAL_AD_HTML,
    NATIVE_AD,
    NATIVE_BANNER_AD,
    NATIVE_VAST,
    UNIFIED_NATIVE_AD,
    UNIFIED_NATIVE_AD_WITH_VIDEO,
}
