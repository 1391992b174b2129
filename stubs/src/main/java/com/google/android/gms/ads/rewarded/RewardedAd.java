// Stand-in for Google Mobile Ads' RewardedAd: load answers through the callback as StandInAds
// decides from the ad unit id; show reports shown and an impression, then the reward, which the
// stand-in grants as the default reward once the ad is on screen.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.StandInAds;

public abstract class RewardedAd {

    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback callback) {
        final LoadAdError error = StandInAds.errorFor(adUnitId);
        StandInAds.post(() -> {
            if (error != null) callback.onAdFailedToLoad(error);
            else callback.onAdLoaded(new StandIn(adUnitId));
        });
    }

    public abstract String getAdUnitId();
    public abstract void show(Activity activity, OnUserEarnedRewardListener listener);
    public abstract void setFullScreenContentCallback(FullScreenContentCallback callback);

    static final class StandIn extends RewardedAd {
        private final String adUnitId;
        private FullScreenContentCallback callback;

        StandIn(String adUnitId) { this.adUnitId = adUnitId; }

        @Override public String getAdUnitId() { return adUnitId; }

        @Override
        public void show(Activity activity, OnUserEarnedRewardListener listener) {
            FullScreenContentCallback cb = callback;
            if (cb != null) {
                StandInAds.onFullScreenShown(cb, null);
                cb.onAdShowedFullScreenContent();
                cb.onAdImpression();
            }
            if (listener != null) listener.onUserEarnedReward(RewardItem.DEFAULT_REWARD);
        }

        @Override public void setFullScreenContentCallback(FullScreenContentCallback callback) { this.callback = callback; }
    }
}
