package com.garlano.coreprovider.ads.interstitials

/** The load state of one waterfall request. */
enum class LoadState {
    NOT_LOADED,
    LOADING,
    LOADED,
    LOAD_ERROR
}
