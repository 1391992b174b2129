/*
 * Lifecycle-driven controller that is attached to an activity, requests, shows or cancels
 * interstitials and reports whether one is available.
 */
package com.garlano.coreprovider.ads.interstitials;

import android.app.Activity;

public interface InterstitialController {

    void onCreate();

    void onDestroy();

    void onStop();

    void attachActivity(Activity activity);

    boolean isAdAvailable();

    void requestAd();

    void showInterstitial();

    void cancelAd();
}
