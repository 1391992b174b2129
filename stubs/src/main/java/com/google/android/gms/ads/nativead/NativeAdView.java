// Stand-in for Google Mobile Ads' NativeAdView: a frame that keeps the asset views and the ad bound to it.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class NativeAdView extends FrameLayout {
    private View iconView;
    private MediaView mediaView;
    private View headlineView;
    private View bodyView;
    private View callToActionView;
    private View priceView;
    private View advertiserView;
    private NativeAd nativeAd;

    public NativeAdView(Context context) { super(context); }

    public View getIconView() { return iconView; }
    public void setIconView(View v) { iconView = v; }
    public MediaView getMediaView() { return mediaView; }
    public void setMediaView(MediaView v) { mediaView = v; }
    public View getHeadlineView() { return headlineView; }
    public void setHeadlineView(View v) { headlineView = v; }
    public View getBodyView() { return bodyView; }
    public void setBodyView(View v) { bodyView = v; }
    public View getCallToActionView() { return callToActionView; }
    public void setCallToActionView(View v) { callToActionView = v; }
    public View getPriceView() { return priceView; }
    public void setPriceView(View v) { priceView = v; }
    public View getAdvertiserView() { return advertiserView; }
    public void setAdvertiserView(View v) { advertiserView = v; }
    public NativeAd getNativeAd() { return nativeAd; }
    public void setNativeAd(NativeAd ad) { nativeAd = ad; }
    public void destroy() { nativeAd = null; }
}
