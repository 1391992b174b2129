// Stand-in for Google Mobile Ads' AdView: a banner view that loads nothing real; loadAd answers
// through its AdListener as StandInAds decides from the ad unit id.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private AdListener adListener;
    private String adUnitId;
    private AdSize adSize;
    private OnPaidEventListener onPaidEventListener;
    private boolean destroyed;
    private AdRequest lastRequest;

    public AdView(Context context) {
        super(context);
    }

    public void setAdListener(AdListener adListener) { this.adListener = adListener; }
    public AdListener getAdListener() { return adListener; }
    public void setAdUnitId(String adUnitId) { this.adUnitId = adUnitId; }
    public String getAdUnitId() { return adUnitId; }
    public void setAdSize(AdSize adSize) { this.adSize = adSize; }
    public AdSize getAdSize() { return adSize; }
    public void setOnPaidEventListener(OnPaidEventListener listener) { this.onPaidEventListener = listener; }
    public OnPaidEventListener getOnPaidEventListener() { return onPaidEventListener; }
    public AdRequest getLastRequest() { return lastRequest; }
    public boolean isDestroyed() { return destroyed; }

    public void loadAd(AdRequest request) {
        lastRequest = request;
        final LoadAdError error = StandInAds.errorFor(adUnitId);
        StandInAds.post(() -> {
            if (destroyed || adListener == null) return;
            if (error != null) {
                adListener.onAdFailedToLoad(error);
            } else {
                adListener.onAdLoaded();
                adListener.onAdImpression();
            }
        });
    }

    public void pause() {}
    public void resume() {}

    public void destroy() {
        destroyed = true;
    }
}
