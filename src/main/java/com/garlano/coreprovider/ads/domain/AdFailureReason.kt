package com.garlano.coreprovider.ads.domain

/**
 * Why an ad load ended without an ad.
 */
enum class AdFailureReason {
    /** The ad could not be created or the request threw before it was sent. */
    EXCEPTION_BEFORE_REQUEST,
    /** The configuration has no ad unit id. */
    EMPTY_AD_UNIT,
    /** AdMob answered with a load error. */
    ADMOB_FAILED,
    /** The ad loaded but the ad-quality SDK blocked it. */
    BLOCKED_BY_MIBEFEN,
    /** The ad loaded but gave no view to show. */
    NULL_VIEW
}
