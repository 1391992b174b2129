// Stand-in for Google Mobile Ads' mediation Adapter: the base of a custom event or network adapter.
// A format the adapter does not load fails with an error.
package com.google.android.gms.ads.mediation;

import android.content.Context;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.VersionInfo;

import java.util.List;

public abstract class Adapter {
    public abstract VersionInfo getVersionInfo();
    public abstract VersionInfo getSDKVersionInfo();
    public abstract void initialize(Context context, InitializationCompleteCallback callback, List<MediationConfiguration> configurations);

    public void loadInterstitialAd(MediationInterstitialAdConfiguration configuration,
            MediationAdLoadCallback<MediationInterstitialAd, MediationInterstitialAdCallback> callback) {
        callback.onFailure(new AdError(7, getClass().getSimpleName() + " does not support interstitial ads.", "com.google.android.gms.ads"));
    }

    public void loadRewardedAd(MediationRewardedAdConfiguration configuration,
            MediationAdLoadCallback<MediationRewardedAd, MediationRewardedAdCallback> callback) {
        callback.onFailure(new AdError(7, getClass().getSimpleName() + " does not support rewarded ads.", "com.google.android.gms.ads"));
    }
}
