/*
 * Adapts a Google Mobile Ads interstitial for use as a mediation custom event. loadAd reads the ad
 * unit id from the "parameter" server parameter and, if it is present, loads an InterstitialAd
 * with this object as the load callback. onAdLoaded stores the ad, reports success to obtain the
 * mediation callback and wires full-screen events to that callback. showAd then displays the
 * stored ad.
 */
package com.pelririx.Adaptor;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationInterstitialAd;
import com.google.android.gms.ads.mediation.MediationInterstitialAdCallback;
import com.google.android.gms.ads.mediation.MediationInterstitialAdConfiguration;

public class InterstitialCustomEventLoader extends  InterstitialAdLoadCallback implements MediationInterstitialAd {

    private final MediationInterstitialAdConfiguration mediationInterstitialAdConfiguration;
    private final MediationAdLoadCallback<MediationInterstitialAd, MediationInterstitialAdCallback> mediationAdLoadCallback;
    private MediationInterstitialAdCallback interstitialAdCallback;
    private static final String TAG = "InterstitialCustomEvent";

    @Override
    public void onAdLoaded(@NonNull InterstitialAd interstitialad) {
        Log.w(TAG, "Received the interstitial ad.");
        this.interstitialad = interstitialad;
        // Must run before the full-screen callback is attached, because its handlers call the
        // interstitialAdCallback that this returns.
        this.interstitialAdCallback = this.mediationAdLoadCallback.onSuccess(InterstitialCustomEventLoader.this);
        interstitialad.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                interstitialAdCallback.onAdClosed();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                String errorMessage = "Failed to show interstitial: " + adError;
                // Shows the failure as a short toast on the configuration's context and writes a
                // debug log.
                Toast.makeText(mediationInterstitialAdConfiguration.getContext(), errorMessage, Toast.LENGTH_SHORT).show();
                Log.d(TAG,errorMessage);

            }

            @Override
            public void onAdShowedFullScreenContent() {
                Log.w(TAG, "Ad showed fullscreen content.");
                // Reports the ad as opened before reporting the impression.
                interstitialAdCallback.onAdOpened();
                interstitialAdCallback.reportAdImpression();
            }
        });
    }

    /**
     * Null until onAdLoaded runs; showAd does nothing while it is null.
     */
    private InterstitialAd interstitialad ;


    public InterstitialCustomEventLoader(
           MediationInterstitialAdConfiguration mediationInterstitialAdConfiguration,
           MediationAdLoadCallback<MediationInterstitialAd, MediationInterstitialAdCallback> mediationAdLoadCallback
    )
    {
        this.mediationInterstitialAdConfiguration = mediationInterstitialAdConfiguration;
        this.mediationAdLoadCallback = mediationAdLoadCallback;
    }


    /**
     * Error code 101 with domain "Custom Event", sent when the ad unit id is missing.
     */
    public static AdError createCustomEventNoAdIdError() {
        return new AdError(101, "Ad unit id is empty", "Custom Event");
    }


    /**
     * A default request with no extra options.
     */
    public AdRequest createAdRequest() {
        return new AdRequest.Builder().build();
    }

    public void loadAd(){
        Log.i(TAG, "Begin loading interstitial ad.");
        Bundle serverParameter =
                mediationInterstitialAdConfiguration.getServerParameters();
        String parameter = serverParameter.getString("parameter");
        // Bundle.getString returns null for a missing key, so a missing id and an empty id both
        // fail here without loading.
        if (TextUtils.isEmpty(parameter)) {
            this.mediationAdLoadCallback.onFailure(createCustomEventNoAdIdError());
            return;
        }
        Log.d(TAG, "Received server parameter." + parameter);
        Log.i(TAG, "start fetching interstitial ad.");

        // Passing this sends the result to onAdLoaded or onAdFailedToLoad.
        InterstitialAd.load(this.mediationInterstitialAdConfiguration.getContext(),
                parameter,
                createAdRequest(),
                this);
    }


    @Override
    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
        Log.e(TAG, "Failed to fetch the interstitial ad.");
        // The LoadAdError is forwarded unchanged, since it is an AdError.
        this.mediationAdLoadCallback.onFailure(loadAdError);
    }

    @Override
    public void showAd(@NonNull Context context) {
        Log.w("Custom event", "The interstitial ad was shown.");
        if (this.interstitialad != null) {
            // Shows on the configuration's context, not the context argument, so the
            // configuration's context must be an Activity or the cast throws.
            this.interstitialad.show((Activity) this.mediationInterstitialAdConfiguration.getContext());
        }
    }
}
