/*
 * Adapts a Google Mobile Ads rewarded ad for use as a mediation custom event and enables a host
 * view again when the ad flow ends. loadAd reads the ad unit id from the "parameter" server
 * parameter, saves the configuration's context as the activity, and loads a RewardedAd with this
 * object as the callback. onAdLoaded reports success to get the mediation callback, stores the ad
 * and routes full-screen events to that callback. showAd then shows the ad on an Activity and
 * turns an earned reward into a toast and onVideoComplete.
 */
package com.pelririx.Adaptor;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.garlano.external.iion.ResourceIds;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationRewardedAd;
import com.google.android.gms.ads.mediation.MediationRewardedAdCallback;
import com.google.android.gms.ads.mediation.MediationRewardedAdConfiguration;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

public class RewardedCustomEventLoader  extends RewardedAdLoadCallback
        implements MediationRewardedAd {
    private static final String TAG = "RewardedCustomEvent";
    private final MediationRewardedAdConfiguration mediationRewardedAdConfiguration;
    private final MediationAdLoadCallback<MediationRewardedAd, MediationRewardedAdCallback>
            mediationAdLoadCallback;

    public RewardedCustomEventLoader(
            MediationRewardedAdConfiguration mediationRewardedAdConfiguration,
            MediationAdLoadCallback<MediationRewardedAd, MediationRewardedAdCallback>
                    mediationAdLoadCallback) {
        this.mediationRewardedAdConfiguration = mediationRewardedAdConfiguration;
        this.mediationAdLoadCallback = mediationAdLoadCallback;
    }

    // This MediationRewardedAdCallback bridges between rewarded ad network events and callbacks
    // in the AdMob mediation adapter.
    private MediationRewardedAdCallback rewardedAdCallback;
    // This is the loaded rewarded ad.
    private RewardedAd rewardedad ;
    /**
     * Set by loadAd before the load starts. The dismiss, show-failure and load-failure handlers
     * use it to find the view with id ResourceIds.contentViewId and enable it.
     */
    Activity activity ;



    @Override
    public void onAdLoaded(@NonNull RewardedAd rewardedad) {
        Log.d(TAG, "Received the ad.");
        // Called before the full-screen callback is attached, because the handlers below use the
        // rewardedAdCallback it returns.
        this.rewardedAdCallback = mediationAdLoadCallback.onSuccess(RewardedCustomEventLoader.this);
        this.rewardedad = rewardedad;
        rewardedad.setFullScreenContentCallback(
                new FullScreenContentCallback() {
                    @Override
                    public void onAdClicked() {
                        rewardedAdCallback.reportAdClicked();
                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        rewardedAdCallback.onAdClosed();
                        // Closing the ad enables the host view again.
                        activity.findViewById(ResourceIds.contentViewId).setEnabled(true);
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                        String errorMessage = "Failed to show interstitial: " + adError;
                        Toast.makeText(mediationRewardedAdConfiguration.getContext(), errorMessage, Toast.LENGTH_LONG).show();
                        Log.d("RewardedCustomEvent", String.valueOf(adError));
                        // A failure to show also enables the view again, just as dismissal does.
                        activity.findViewById(ResourceIds.contentViewId).setEnabled(true);
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Reports opened, then video start, then impression.
                        Log.w("InterstitialCustomEvent", "Ad showed fullscreen content.");
                        rewardedAdCallback.onAdOpened();
                        rewardedAdCallback.onVideoStart();
                        rewardedAdCallback.reportAdImpression();

                    }
                });
    }

    public void loadAd(){
        Log.i(TAG, "Begin loading rewarded ad.");
        Bundle serverParameter = mediationRewardedAdConfiguration.getServerParameters();
        String parameter = serverParameter.getString("parameter");
        if (TextUtils.isEmpty(parameter)) {
            // Uses the String overload of onFailure; nothing is loaded, and activity is not set by
            // this call.
            mediationAdLoadCallback.onFailure("Ad unit id is empty");
            return;
        }
        // The cast throws ClassCastException unless the configuration's context is an Activity. It
        // is stored before loading so that onAdFailedToLoad can use it.
        this.activity = (Activity) mediationRewardedAdConfiguration.getContext();
        Log.d(TAG, "Received server parameter.");
        Log.d(TAG, parameter);
        Log.i(TAG, "Start fetching rewarded ad.");
        AdRequest adrequest = new AdRequest.Builder().build();


        // This object receives the load result.
        RewardedAd.load
                (mediationRewardedAdConfiguration.getContext(), parameter,
                        adrequest, this);
    }


    @Override
    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
        Log.e(TAG, "Failed to fetch the rewarded ad.");
        mediationAdLoadCallback.onFailure("Failed to fetch the rewarded ad.");
        // Enables the view again after reporting the failure.
        activity.findViewById(ResourceIds.contentViewId).setEnabled(true);
    }


    @Override
    public void showAd(Context context) {
        // A non-Activity context is reported through rewardedAdCallback, which exists only after
        // onAdLoaded has run.
        if (!(context instanceof Activity)) {
            rewardedAdCallback.onAdFailedToShow("The rewarded ad failed to show.");
            Log.d(TAG, "The rewarded ad failed to show.");
            return;
        }
        Activity activity = (Activity) context;
        // If no ad has loaded, nothing more happens here.
        if(rewardedad != null){
            Log.d(TAG, String.valueOf(activity));
            rewardedad.show(activity, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(@NonNull RewardItem rewardItem) {

                    // For example, type "coins" with amount 10 shows "User earned reward. Type:
                    // coins, amount: 10"; %d takes the int amount.
                    Toast.makeText(activity,
                            String.format("User earned reward. Type: %s, amount: %d",
                                    rewardItem.getType(),
                                    rewardItem.getAmount()),
                            Toast.LENGTH_LONG).show();

                    Log.d(TAG, "User earned reward." + rewardItem.getType() + rewardItem.getAmount());
                    // The earned reward is passed to the mediation callback as onVideoComplete.
                    rewardedAdCallback.onVideoComplete();
                    Log.d(TAG, "The rewarded ad was shown.");

                }
            });
        }



    }


}
