// Stand-in for Google Mobile Ads' NativeAd. The stand-in ad (StandIn) carries text assets made from
// its ad unit id and no images.
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.google.android.gms.ads.OnPaidEventListener;

public abstract class NativeAd {

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }

    public abstract static class Image {
        public abstract Drawable getDrawable();
        public abstract Uri getUri();
        public double getScale() { return 1.0; }
    }

    public abstract String getHeadline();
    public abstract String getBody();
    public abstract String getAdvertiser();
    public abstract String getCallToAction();
    public abstract String getPrice();
    public abstract String getStore();
    public abstract Image getIcon();
    public abstract MediaContent getMediaContent();
    public abstract void setOnPaidEventListener(OnPaidEventListener listener);
    public abstract OnPaidEventListener getOnPaidEventListener();
    public abstract void destroy();

    public static final class StandIn extends NativeAd {
        private final String adUnitId;
        private OnPaidEventListener paidListener;

        public StandIn(String adUnitId) { this.adUnitId = adUnitId; }

        @Override public String getHeadline() { return "Ad " + adUnitId; }
        @Override public String getBody() { return null; }
        @Override public String getAdvertiser() { return null; }
        @Override public String getCallToAction() { return "Open"; }
        @Override public String getPrice() { return null; }
        @Override public String getStore() { return null; }
        @Override public Image getIcon() { return null; }
        @Override public MediaContent getMediaContent() { return null; }
        @Override public void setOnPaidEventListener(OnPaidEventListener listener) { this.paidListener = listener; }
        @Override public OnPaidEventListener getOnPaidEventListener() { return paidListener; }
        @Override public void destroy() {}
    }
}
