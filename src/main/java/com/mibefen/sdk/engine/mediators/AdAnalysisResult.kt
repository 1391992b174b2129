package com.mibefen.sdk.engine.mediators

/** What an analysis of an ad came to. */
enum class AdAnalysisResult {
    AD_ANALYZED_ON_LOAD,
    ANALYZE_WILL_PERFORM_ON_DISPLAY,
    BLOCKED_BEFORE_AD_DISPLAY,
    BLOCKED_AFTER_AD_DISPLAY,
    INCIDENT_REPORT,
    TIME_LIMIT_WILL_EXECUTE,
    UNSUPPORTED_AD_NETWORK,
    VERSION_MISMATCH,
    INVALID_AD_OBJECT,
    MISSING_AD_NETWORK_UNIT_ID,
}
