/*
 * Callbacks for a banner's load result, where a failure also reports whether the load listener was
 * already told.
 */
package com.garlano.coreprovider.ads.banners;

import com.garlano.coreprovider.ads.domain.AdFailureReason;

public interface BannerListener {

    void onAdLoaded();

    void onAdFailed(AdFailureReason adFailureReason, boolean alreadyNotifiedWithLoadListener);

}
