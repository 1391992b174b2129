package com.pelririx.Adaptor;

import android.content.Context;

import com.google.android.gms.ads.VersionInfo;
import com.google.android.gms.ads.mediation.InitializationCompleteCallback;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationConfiguration;
import com.google.android.gms.ads.mediation.MediationInterstitialAd;
import com.google.android.gms.ads.mediation.MediationInterstitialAdCallback;
import com.google.android.gms.ads.mediation.MediationInterstitialAdConfiguration;
import com.google.android.gms.ads.mediation.MediationRewardedAd;
import com.google.android.gms.ads.mediation.MediationRewardedAdCallback;
import com.google.android.gms.ads.mediation.MediationRewardedAdConfiguration;

import java.util.List;

/**
 * The AdMob custom event: mediation creates it by class name and it hands each load to a loader of
 * the format, which fetches a Google ad with the ad unit id of the server parameter.
 */
public class Adapter extends com.google.android.gms.ads.mediation.Adapter {

    private InterstitialCustomEventLoader interstitialLoader;
    private RewardedCustomEventLoader rewardedLoader;

    @Override
    public VersionInfo getVersionInfo() {
        return new VersionInfo(1, 0, 0);
    }

    @Override
    public VersionInfo getSDKVersionInfo() {
        return new VersionInfo(1, 0, 0);
    }

    @Override
    public void initialize(Context context, InitializationCompleteCallback callback,
                           List<MediationConfiguration> configurations) {
        // The loaders need no set-up: the Google Mobile Ads SDK they load through is already started.
        callback.onInitializationSucceeded();
    }

    @Override
    public void loadInterstitialAd(MediationInterstitialAdConfiguration configuration,
                                   MediationAdLoadCallback<MediationInterstitialAd, MediationInterstitialAdCallback> callback) {
        interstitialLoader = new InterstitialCustomEventLoader(configuration, callback);
        interstitialLoader.loadAd();
    }

    @Override
    public void loadRewardedAd(MediationRewardedAdConfiguration configuration,
                               MediationAdLoadCallback<MediationRewardedAd, MediationRewardedAdCallback> callback) {
        rewardedLoader = new RewardedCustomEventLoader(configuration, callback);
        rewardedLoader.loadAd();
    }
}
