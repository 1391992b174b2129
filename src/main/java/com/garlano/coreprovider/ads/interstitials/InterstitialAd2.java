/*
 * Contract for an interstitial that can be loaded for a given ad unit, reporting through two
 * listeners, queried for readiness per activity and then destroyed.
 */
package com.garlano.coreprovider.ads.interstitials;

import android.app.Activity;

import com.garlano.coreprovider.ads.listeners.AdLoadListener;

public interface InterstitialAd2 {

    boolean canShow(Activity activity);

    void loadInterstitial(Activity activity,
                          Boolean shouldSpreadRequest,
                          InterstitialListener interstitialListener,
                          AdLoadListener adLoadListener,
                          String adUnit);

    void destroy();
    
}
