/*
 * Contract for a single banner ad that loads into an activity, reports results through
 * BannerListener and AdLoadListener, exposes its view through getBanner and is released with
 * destroy.
 */
package com.garlano.coreprovider.ads.banners;

import android.app.Activity;
import android.view.View;

import com.garlano.coreprovider.ads.listeners.AdLoadListener;

public interface BannerAd2 {

    String getAdUnitId();

    void loadBanner(Activity activity,
                    Boolean shouldSpreadRequest,
                    BannerListener bannerListener,
                    AdLoadListener adLoadListener);

    void destroy();

    View getBanner();
}
