// Stand-in for the Tappx SDK's GoogleRewardedLoader: the interface through which the Tappx core
// loads a Google rewarded ad as a fallback, and the listener it reports to.
package com.tappx.internal.sdk.android.mediation.google;

import android.app.Activity;

public interface GoogleRewardedLoader {
    void load(Activity activity, String adUnitId, Listener listener);

    void show();

    void destroy();

    interface Listener {
        void onRewardedLoaded(GoogleRewardedLoader loader);

        void onRewardedLoadFailed(GoogleRewardedLoader loader);

        void onRewardedVideoClicked(GoogleRewardedLoader loader);

        void onRewardedVideoClosed(GoogleRewardedLoader loader);

        void onRewardedVideoPlaybackFailed(GoogleRewardedLoader loader);

        void onRewardedVideoCompleted(GoogleRewardedLoader loader);
    }
}
