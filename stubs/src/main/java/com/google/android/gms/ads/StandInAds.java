// Stand-in helper for Google Mobile Ads: decides how a stand-in ad request ends. Nothing is loaded
// from a network: an empty ad unit id answers INVALID_REQUEST, an id starting with "fail" answers
// NO_FILL, any other id loads. Results are posted to the main looper, like the SDK's callbacks.
// A shown full-screen ad stays on screen until dismissShownAd (the user closing it).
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

    private static FullScreenContentCallback shownCallback;
    private static OnPaidEventListener shownPaidListener;

    /** A full-screen stand-in ad went on screen; its callback hears the user's close. */
    public static synchronized void onFullScreenShown(FullScreenContentCallback callback, OnPaidEventListener paidListener) {
        shownCallback = callback;
        shownPaidListener = paidListener;
    }

    /** The network pays for the full-screen ad on screen (the SDK's paid event). */
    public static boolean reportPaidEvent(AdValue value) {
        OnPaidEventListener listener;
        synchronized (StandInAds.class) {
            listener = shownPaidListener;
        }
        if (listener == null) return false;
        listener.onPaidEvent(value);
        return true;
    }

    /** The user closes the full-screen ad on screen. Returns false when none is shown. */
    public static boolean dismissShownAd() {
        FullScreenContentCallback callback;
        synchronized (StandInAds.class) {
            callback = shownCallback;
            shownCallback = null;
            shownPaidListener = null;
        }
        if (callback == null) return false;
        callback.onAdDismissedFullScreenContent();
        return true;
    }

    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
