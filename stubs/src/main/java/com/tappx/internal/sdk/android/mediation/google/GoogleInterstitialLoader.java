// Stand-in for the Tappx SDK's GoogleInterstitialLoader: the interface through which the Tappx core
// loads a Google interstitial as a fallback, and the listener it reports to.
package com.tappx.internal.sdk.android.mediation.google;

import android.app.Activity;

public interface GoogleInterstitialLoader {
    void load(Activity activity, String adUnitId, Listener listener);

    void show();

    void destroy();

    interface Listener {
        void onInterstitialLoaded(GoogleInterstitialLoader loader);

        void onInterstitialFailed(GoogleInterstitialLoader loader);

        void onInterstitialShown(GoogleInterstitialLoader loader);

        void onInterstitialClicked(GoogleInterstitialLoader loader);

        void onInterstitialDismissed(GoogleInterstitialLoader loader);
    }
}
