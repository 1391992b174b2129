package com.garlano.coreprovider.ads.interstitials

/** What made an interstitial due: nothing yet, the click threshold, or the timer. */
enum class ShowOrigin {
    None,
    Zapping,
    Timer
}
