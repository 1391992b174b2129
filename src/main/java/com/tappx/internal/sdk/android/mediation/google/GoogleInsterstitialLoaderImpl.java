/*
 * Wraps the newer Google interstitial API, where the ad object exists only after a successful
 * load. load starts an asynchronous request and keeps the delivered ad; show attaches full-screen
 * callbacks and displays it on the activity remembered from load. Load results, clicks, dismissal,
 * show failures and impressions go to the stored listener, and destroy drops both the ad and the
 * listener.
 */
package com.tappx.internal.sdk.android.mediation.google;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.lang.ref.WeakReference;

/**
 * An implementation of {@link GoogleInterstitialLoader} based on the Google
 * {@link InterstitialAd#load} API.
 * 
 */
public class GoogleInsterstitialLoaderImpl implements GoogleInterstitialLoader {
	/** Verbose mode flag for debugging purposes. */
	private static final boolean VERBOSE_MODE = false;

	/**
	 * Held weakly so the loader does not keep the activity alive; the empty reference set in the
	 * constructor makes show a no-op before load.
	 */
	private WeakReference<Activity> activityRef;
	private GoogleInterstitialLoader.Listener mListener;
	/**
	 * Null until onAdLoaded fires, so a show call before loading completes does nothing.
	 */
	private InterstitialAd mInterstitialAd;

	/**
	 * <p>
	 * Create a new {@link GoogleInsterstitialLoaderImpl} object.
	 * </p>
	 */
	public GoogleInsterstitialLoaderImpl() {
		this.activityRef = new WeakReference<>(null);
	}

	/**
	 * <p>
	 * Validate whether current Google Play Services' dependencies are fulfilled for this
	 * implementation.
	 * </p>
	 * 
	 * @return True if all needed dependencies are met, false otherwise.
	 */
	public static boolean hasValidDependencies() {
		boolean isOk = false;
		try {
			// getMethod throws rather than returning null if the static load method is missing, so
			// isOk stays false then.
			isOk = InterstitialAd.class.getMethod("load", new Class[] {Context.class, String.class, AdRequest.class,
					InterstitialAdLoadCallback.class}) != null;
		} catch (Throwable e) {
			// Ups, method not found!
		}
		return isOk;
	}

	@Override
	public void destroy() {
		this.mInterstitialAd = null;
		this.mListener = null;
	}

	@Override
	public void load(Activity activity, String adUnitId, GoogleInterstitialLoader.Listener listener) {
		this.activityRef = new WeakReference<>(activity);
		this.mListener = listener;

		try {
			InterstitialAd.load(activity, adUnitId, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
				@Override
				public void onAdFailedToLoad(LoadAdError error) {
					super.onAdFailedToLoad(error);
					if (mListener != null) {
						mListener.onInterstitialFailed(GoogleInsterstitialLoaderImpl.this);
					}
				}

				@Override
				public void onAdLoaded(InterstitialAd ad) {
					super.onAdLoaded(ad);
					// Stored before notifying the listener so a show call made from
					// onInterstitialLoaded finds the ad.
					mInterstitialAd = ad;
					if (mListener != null) {
						mListener.onInterstitialLoaded(GoogleInsterstitialLoaderImpl.this);
					}
				}
			});

		} catch (Throwable e) {
			listener.onInterstitialFailed(this);
		}
	}

	@Override
	public void show() {
		try {
			Activity activity = activityRef.get();
			if (activity != null && mInterstitialAd != null) {
				// Callbacks are attached to the loaded ad just before display, so they cover only
				// this showing.
				mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
					@Override
					public void onAdClicked() {
						super.onAdClicked();
						if (mListener != null) {
							mListener.onInterstitialClicked(GoogleInsterstitialLoaderImpl.this);
						}
					}

					@Override
					public void onAdDismissedFullScreenContent() {
						super.onAdDismissedFullScreenContent();
						if (mListener != null) {
							mListener.onInterstitialDismissed(GoogleInsterstitialLoaderImpl.this);
						}
					}

					@Override
					public void onAdFailedToShowFullScreenContent(AdError adError) {
						super.onAdFailedToShowFullScreenContent(adError);
						if (mListener != null) {
							mListener.onInterstitialFailed(GoogleInsterstitialLoaderImpl.this);
						}
					}

					@Override
					public void onAdImpression() {
						super.onAdImpression();
						if (mListener != null) {
							// The shown event is tied to the impression;
							// onAdShowedFullScreenContent is not forwarded.
							mListener.onInterstitialShown(GoogleInsterstitialLoaderImpl.this);
						}

					}

					@Override
					public void onAdShowedFullScreenContent() {
						super.onAdShowedFullScreenContent();
					}
				});

				// Reached only when the activity is still alive and an ad was loaded; any
				// exception from showing is swallowed without a listener event.
				mInterstitialAd.show(activity);
			}
		} catch (Throwable e) {
		}
	}
}
