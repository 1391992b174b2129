package com.garlano.coreprovider.ads.domain

/**
 * The format of an ad whose revenue is reported through AdLoadListener.
 */
enum class AdContent {
    BANNER,
    INTERSTITIAL,
    APP_OPEN,
    NATIVE
}
