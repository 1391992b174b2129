/*
 * Callbacks covering an interstitial's load, display, failure and dismissal, where a failure also
 * reports whether the load listener was already told.
 */
package com.garlano.coreprovider.ads.interstitials;

import com.garlano.coreprovider.ads.domain.AdFailureReason;

public interface InterstitialListener {

    void onAdLoaded();

    void onAdShown();

    void onAdFailed(AdFailureReason adFailureReason, boolean alreadyNotifiedWithLoadListener);

    void onDismiss();

}
