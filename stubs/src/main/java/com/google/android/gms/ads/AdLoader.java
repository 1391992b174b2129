// Stand-in for Google Mobile Ads' AdLoader: a native request loads a stand-in NativeAd (assets
// taken from the ad unit id) or fails as StandInAds decides.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

public class AdLoader {
    private final String adUnitId;
    private final NativeAd.OnNativeAdLoadedListener nativeListener;
    private final AdListener adListener;

    private AdLoader(String adUnitId, NativeAd.OnNativeAdLoadedListener nativeListener, AdListener adListener) {
        this.adUnitId = adUnitId;
        this.nativeListener = nativeListener;
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        final LoadAdError error = StandInAds.errorFor(adUnitId);
        StandInAds.post(() -> {
            if (error != null) {
                if (adListener != null) adListener.onAdFailedToLoad(error);
            } else if (nativeListener != null) {
                nativeListener.onNativeAdLoaded(new NativeAd.StandIn(adUnitId));
                if (adListener != null) adListener.onAdLoaded();
            }
        });
    }

    public static class Builder {
        private final String adUnitId;
        private NativeAd.OnNativeAdLoadedListener nativeListener;
        private AdListener adListener;

        public Builder(Context context, String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            this.nativeListener = listener;
            return this;
        }

        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            this.adListener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(adUnitId, nativeListener, adListener);
        }
    }
}
