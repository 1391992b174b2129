// Stand-in for Google Mobile Ads' AppOpenAd: load answers through the callback as StandInAds
// decides from the ad unit id; show reports shown and an impression through the content callback.
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.StandInAds;

public abstract class AppOpenAd {

    public static void load(Context context, String adUnitId, AdRequest request, AppOpenAdLoadCallback callback) {
        final LoadAdError error = StandInAds.errorFor(adUnitId);
        StandInAds.post(() -> {
            if (error != null) callback.onAdFailedToLoad(error);
            else callback.onAdLoaded(new StandIn(adUnitId));
        });
    }

    public abstract String getAdUnitId();
    public abstract void show(Activity activity);
    public abstract void setFullScreenContentCallback(FullScreenContentCallback callback);
    public abstract FullScreenContentCallback getFullScreenContentCallback();
    public abstract void setOnPaidEventListener(OnPaidEventListener listener);
    public abstract OnPaidEventListener getOnPaidEventListener();

    public abstract static class AppOpenAdLoadCallback extends AdLoadCallback<AppOpenAd> {
    }

    static final class StandIn extends AppOpenAd {
        private final String adUnitId;
        private FullScreenContentCallback callback;
        private OnPaidEventListener paidListener;

        StandIn(String adUnitId) { this.adUnitId = adUnitId; }

        @Override public String getAdUnitId() { return adUnitId; }

        @Override
        public void show(Activity activity) {
            FullScreenContentCallback cb = callback;
            if (cb == null) return;
            StandInAds.onFullScreenShown(cb, paidListener);
            cb.onAdShowedFullScreenContent();
            cb.onAdImpression();
        }

        @Override public void setFullScreenContentCallback(FullScreenContentCallback callback) { this.callback = callback; }
        @Override public FullScreenContentCallback getFullScreenContentCallback() { return callback; }
        @Override public void setOnPaidEventListener(OnPaidEventListener listener) { this.paidListener = listener; }
        @Override public OnPaidEventListener getOnPaidEventListener() { return paidListener; }
    }
}
