// Stand-in for Google Mobile Ads' legacy InterstitialAd (before SDK 20): loadAd answers through the
// AdListener as StandInAds decides from the ad unit id; show reports opened and an impression, and
// the user's close (StandInAds.dismissShownAd) reports closed.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {
    private final Context context;
    private String adUnitId;
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) { this.adUnitId = adUnitId; }

    public String getAdUnitId() { return adUnitId; }

    public void setAdListener(AdListener adListener) { this.adListener = adListener; }

    public AdListener getAdListener() { return adListener; }

    public boolean isLoaded() { return loaded; }

    public void loadAd(AdRequest request) {
        final LoadAdError error = StandInAds.errorFor(adUnitId);
        StandInAds.post(() -> {
            AdListener listener = adListener;
            if (error == null) loaded = true;
            if (listener == null) return;
            if (error != null) listener.onAdFailedToLoad(error);
            else listener.onAdLoaded();
        });
    }

    public void show() {
        if (!loaded) return;
        loaded = false;
        final AdListener listener = adListener;
        if (listener == null) return;
        StandInAds.onFullScreenShown(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                listener.onAdClosed();
            }
        }, null);
        listener.onAdOpened();
        listener.onAdImpression();
    }
}
