package com.mibefen.sdk.engine.mediators.admob.interstitial;

import com.google.android.gms.ads.interstitial.InterstitialAd;

/**
 * The publisher's handle on an AdMob interstitial that the SDK watches: created before the load,
 * handed to MibeFen.addInterstitial, and filled with the loaded ad.
 */
public class AHAdMobInterstitialAd {
    private InterstitialAd interstitialAd;

    public InterstitialAd getInterstitialAd() {
        return interstitialAd;
    }

    public void setInterstitialAd(InterstitialAd interstitialAd) {
        this.interstitialAd = interstitialAd;
    }
}
