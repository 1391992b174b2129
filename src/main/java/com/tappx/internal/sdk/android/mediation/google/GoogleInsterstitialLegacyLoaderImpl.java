/*
 * Wraps the older Google interstitial ad object behind the loader interface. load creates the ad,
 * attaches one listener that forwards clicks, closes, load failures, loads and opens to the stored
 * listener, then requests an ad. show displays the ad only once it reports being loaded. destroy
 * clears the listener and detaches the ad's listener, so later events are dropped.
 */
package com.tappx.internal.sdk.android.mediation.google;

import android.app.Activity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;

/**
 * An implementation of {@link GoogleInterstitialLoader} based on the legacy Google
 * {@link InterstitialAd} API.
 * 
 */
public class GoogleInsterstitialLegacyLoaderImpl implements GoogleInterstitialLoader {
	/** Verbose mode flag for debugging purposes. */
	private static final boolean VERBOSE_MODE = false;

	private InterstitialAd googleInterstitialAd;
	/**
	 * Read by each forwarding callback when an event arrives, so clearing it in destroy silences
	 * later events.
	 */
	private GoogleInterstitialLoader.Listener mListener;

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
			// getMethod throws instead of returning null when the method is absent; the Throwable
			// catch also absorbs linkage errors from missing classes, leaving isOk false.
			isOk = InterstitialAd.class.getMethod("loadAd", AdRequest.class) != null;
		} catch (Throwable e) {
			// Ups, method not found!
		}
		return isOk;
	}

	@Override
	public void destroy() {
		this.mListener = null;
		try {
			if (googleInterstitialAd != null) {
				googleInterstitialAd.setAdListener(null);
			}
			googleInterstitialAd = null;
		} catch (Throwable e) {
		}
	}

	@Override
	public void load(Activity activity, String adUnitId, GoogleInterstitialLoader.Listener listener) {
		this.mListener = listener;
		try {
			this.googleInterstitialAd = new InterstitialAd(activity);
			this.googleInterstitialAd.setAdUnitId(adUnitId);
			this.googleInterstitialAd.setAdListener(new AdListener() {
				@Override
				public void onAdClicked() {
					super.onAdClicked();
					if (mListener != null) {
						mListener.onInterstitialClicked(GoogleInsterstitialLegacyLoaderImpl.this);
					}
				}

				@Override
				public void onAdClosed() {
					super.onAdClosed();
					if (mListener != null) {
						mListener.onInterstitialDismissed(GoogleInsterstitialLegacyLoaderImpl.this);
					}
				}

				@Override
				public void onAdFailedToLoad(LoadAdError error) {
					super.onAdFailedToLoad(error);
					if (mListener != null) {
						mListener.onInterstitialFailed(GoogleInsterstitialLegacyLoaderImpl.this);
					}
				}

				@Override
				public void onAdImpression() {
					// Impressions are not forwarded; the shown event comes from onAdOpened
					// instead.
					super.onAdImpression();
				}

				@Override
				public void onAdLoaded() {
					super.onAdLoaded();
					if (mListener != null) {
						mListener.onInterstitialLoaded(GoogleInsterstitialLegacyLoaderImpl.this);
					}
				}

				@Override
				public void onAdOpened() {
					super.onAdOpened();
					if (mListener != null) {
						mListener.onInterstitialShown(GoogleInsterstitialLegacyLoaderImpl.this);
					}
				}
			});

			AdRequest adRequest = new AdRequest.Builder().build();
			this.googleInterstitialAd.loadAd(adRequest);
		} catch (Throwable e) {
			// Any failure while building or loading the ad is reported at once through the
			// listener argument.
			listener.onInterstitialFailed(this);
		}
	}

	@Override
	public void show() {
		try {
			// isLoaded keeps a show call made before onAdLoaded from doing anything.
			if (googleInterstitialAd != null && googleInterstitialAd.isLoaded()) {
				// Show the ad
				googleInterstitialAd.show();
			}
		} catch (Throwable e) {
		}
	}
}
