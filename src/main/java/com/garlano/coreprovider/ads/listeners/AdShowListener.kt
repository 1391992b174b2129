package com.garlano.coreprovider.ads.listeners

/**
 * Told when an interstitial was shown, when the waiting state ended, and when a wanted show found
 * nothing to show.
 */
interface AdShowListener {
    fun onAdShown()
    fun onAdClosed()
    fun onShowFailed()
}
