/*
 * Static helpers that turn either the screen width or a configured custom size into an AdMob
 * AdSize. getCurrentBannerSize and createBannerSizeHolder both rely on the adaptive computation.
 * getBannerSizeFor converts a custom width and height from the configuration.
 */
package com.garlano.coreprovider.ads.banners;

import android.app.Activity;
import android.util.DisplayMetrics;

import com.garlano.coreprovider.ads.domain.BannerAdsConfiguration;
import com.google.android.gms.ads.AdSize;

public abstract class BannerAdSizes {

    /**
     * This always returns the adaptive anchored size and ignores any custom size.
     */
    public static final AdSize getCurrentBannerSize(Activity activity) {
        return getAdaptiveBannerSize(activity);
    }

    public static final AdSize getBannerSizeFor(BannerAdsConfiguration.CustomSize bannerType) {
        return toAdSize(bannerType);
    }

    public static final AdSize getAdaptiveBannerSize(Activity activity) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // The pixel width is divided by density to get dp and truncated; for example, 1080 px at
        // density 2.75 gives 392 dp.
        int adWidth = (int) (displayMetrics.widthPixels / displayMetrics.density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth);
    }

    public static final AdaptiveBannerHolder createBannerSizeHolder(Activity activity) {
        AdSize adaptiveBannerSize = getAdaptiveBannerSize(activity);
        return new AdaptiveBannerHolder(adaptiveBannerSize);
    }
    
    public static final AdSize toAdSize(BannerAdsConfiguration.CustomSize customSize) {
        // With no custom size, the result is null rather than an exception, so callers must handle
        // a null AdSize.
        if (customSize == null) {
            return null;
        }
        return new AdSize(customSize.getWidth(), customSize.getHeight());
    }
    
}
