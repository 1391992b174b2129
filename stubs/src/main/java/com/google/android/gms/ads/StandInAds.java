// Stand-in helper for Google Mobile Ads: decides how a stand-in ad request ends. Nothing is loaded
// from a network: an empty ad unit id answers INVALID_REQUEST, an id starting with "fail" answers
// NO_FILL, any other id loads. Results are posted to the main looper, like the SDK's callbacks.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public final class StandInAds {
    private StandInAds() {}

    /** Null when the request for this ad unit loads; otherwise the error it fails with. */
    public static LoadAdError errorFor(String adUnitId) {
        if (adUnitId == null || adUnitId.isEmpty()) {
            return new LoadAdError(AdRequest.ERROR_CODE_INVALID_REQUEST, "Missing ad unit id", MobileAds.ERROR_DOMAIN);
        }
        if (adUnitId.startsWith("fail")) {
            return new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill", MobileAds.ERROR_DOMAIN);
        }
        return null;
    }

    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
