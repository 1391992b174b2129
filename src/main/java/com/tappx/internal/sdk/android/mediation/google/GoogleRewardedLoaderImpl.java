/*
 * Wraps the Google rewarded ad API behind the rewarded loader interface. load requests an ad
 * asynchronously and keeps it, and show attaches full-screen callbacks and plays it on the
 * activity captured at load time. Load results, clicks, close, playback failures and impressions
 * go to the stored listener, and the reward callback passed to show is reported as a completed
 * video. destroy drops the ad and listener so later callbacks are ignored, and
 * hasValidDependencies checks by reflection that the static load method is present.
 */
package com.tappx.internal.sdk.android.mediation.google;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import java.lang.ref.WeakReference;

public class GoogleRewardedLoaderImpl implements GoogleRewardedLoader {
    /** Verbose mode flag for debugging purposes. */
    private static final boolean VERBOSE_MODE = false;

    /**
     * Weak so the loader does not keep the activity alive; a collected activity makes show do
     * nothing.
     */
    private WeakReference<Activity> activityRef;
    private GoogleRewardedLoader.Listener mListener;
    private RewardedAd rewardedAd;

    /**
     * Starting with an empty reference means show before load finds no activity and returns
     * without action.
     */
    public GoogleRewardedLoaderImpl() {
        this.activityRef = new WeakReference<>(null);
    }

    public static boolean hasValidDependencies() {
        boolean isOk = false;
        try {
            // getMethod throws when this signature is absent, so reaching the catch leaves isOk
            // false.
            isOk = RewardedAd.class.getMethod("load", Context.class, String.class, AdRequest.class, RewardedAdLoadCallback.class) != null;
        } catch (Throwable e) {
            // Ups, method not found!
        }
        return isOk;
    }

    @Override
    public void destroy() {
        this.rewardedAd = null;
        this.mListener = null;
    }

    @Override
    public void load(Activity activity, String adUnitId, Listener listener) {
        this.activityRef = new WeakReference<Activity>(activity);
        this.mListener = listener;

        try {
            RewardedAd.load(activity, adUnitId, new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
                @Override
                public void onAdFailedToLoad(LoadAdError error) {
                    super.onAdFailedToLoad(error);
                    if (mListener != null) {
                        mListener.onRewardedLoadFailed(GoogleRewardedLoaderImpl.this);
                    }
                }

                @Override
                public void onAdLoaded(RewardedAd ad) {
                    super.onAdLoaded(ad);

                    // Kept before the listener runs so a show call from onRewardedLoaded has an ad
                    // to display.
                    rewardedAd = ad;

                    if (mListener != null) {
                        mListener.onRewardedLoaded(GoogleRewardedLoaderImpl.this);
                    }
                }
            });
        } catch (Throwable e) {
            // A synchronous exception, such as a missing library class, is reported as a load
            // failure right away through the listener argument.
            listener.onRewardedLoadFailed(this);
        }

    }

    @Override
    public void show() {
        Activity activity = activityRef.get();
        // Both must be present; otherwise show returns silently with no listener event.
        if (activity != null && rewardedAd != null) {
            try {
                rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdClicked() {
                        super.onAdClicked();
                        if (mListener != null) {
                            mListener.onRewardedVideoClicked(GoogleRewardedLoaderImpl.this);
                        }
                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        super.onAdDismissedFullScreenContent();
                        if (mListener != null) {
                            mListener.onRewardedVideoClosed(GoogleRewardedLoaderImpl.this);
                        }
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        super.onAdFailedToShowFullScreenContent(adError);
                        if (mListener != null) {
                            mListener.onRewardedVideoPlaybackFailed(GoogleRewardedLoaderImpl.this);
                        }
                    }

                    @Override
                    public void onAdImpression() {
                        super.onAdImpression();
                        if (mListener != null) {
                            mListener.onRewardedLoaded(GoogleRewardedLoaderImpl.this);
                        }

                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        super.onAdShowedFullScreenContent();
                    }
                });

                // The reward listener fires when the user earns the reward, which this loader
                // reports as video completion; it is separate from the dismissal callback, so
                // completion and close reach the listener as two events.
                rewardedAd.show(activity, new OnUserEarnedRewardListener() {
                    @Override
                    public void onUserEarnedReward(RewardItem rewardItem) {
                        if (mListener != null) {
                            mListener.onRewardedVideoCompleted(GoogleRewardedLoaderImpl.this);
                        }
                    }
                });
            } catch (Throwable e) {
            }
        }
    }
}
