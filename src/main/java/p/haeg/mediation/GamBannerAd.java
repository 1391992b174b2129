/*
 * Wraps a GAM AdManagerAdView banner by swapping its AdListener for internalAdListener.
 * captureAdListener saves the publisher's listener, attachListener installs the internal one, and
 * release puts the publisher's listener back. Each internal callback forwards to the saved
 * listener, while onAdLoaded first runs onLoaded. onLoaded builds MediatorExtraData and runs
 * handleAdLoaded on the Scheduler for reporting and provider setup, with the publisher's
 * onAdLoaded passed as that task's follow-up callback. A PaidEventForwarder is created on the
 * first load to hook the view's paid-event listener, and release clears it.
 */
package p.haeg.mediation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.admanager.AdManagerAdView;

public class GamBannerAd extends BaseAdAdapter<AdManagerAdView> {

	/**
	 * Holds the publisher's listener captured from the ad view; while it is null, events are
	 * handled here without being forwarded.
	 */
	public AdListener externalAdListener = null;

	public PaidEventForwarder presenter = null;

	public final AdListener internalAdListener = new AdListener() {
		@Override
		public void onAdLoaded() {
			super.onAdLoaded();
			reloadAd();
			// Calls reloadAd before onLoaded; onLoaded gets null because it reads the view from
			// adReference instead.
			onLoaded(null);
		}

		@Override
		public void onAdImpression() {
			super.onAdImpression();
			if (externalAdListener != null) {
				externalAdListener.onAdImpression();
			}
		}

		@Override
		public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
			super.onAdFailedToLoad(loadAdError);
			if (externalAdListener != null) {
				externalAdListener.onAdFailedToLoad(loadAdError);
			}
		}

		@Override
		public void onAdOpened() {
			super.onAdOpened();
			ClassChecker.runSafely(() -> {
				if (listener != null) {
					listener.onAdOpened(adReference.get());
				}
				if (externalAdListener != null) {
					externalAdListener.onAdOpened();
					// notifyOpened, and notifyClosed below, run only when a publisher listener was
					// captured.
					notifyOpened();
				}
			});
		}

		@Override
		public void onAdClosed() {
			super.onAdClosed();
			ClassChecker.runSafely(() -> {
				reloadAd();
				if (listener != null) {
					listener.onStop();
				}
				if (externalAdListener != null) {
					externalAdListener.onAdClosed();
					notifyClosed();
				}
			});
		}

		@Override
		public void onAdClicked() {
			super.onAdClicked();
			if (externalAdListener != null) {
				externalAdListener.onAdClicked();
			}
		}
	};


	@Override
	public void captureAdListener() {
		this.externalAdListener = adReference.get().getAdListener();
	}

	@Override
	public void attachListener() {
		if (adReference != null && adReference.get() != null) {
			adReference.get().setAdListener(internalAdListener);
		}
	}

	@Override
	public void onLoaded(@Nullable Object ad) {
		if (eventTarget != null) {
			eventTarget.release();
		}

		// If the view has been collected, the publisher still gets onAdLoaded directly, but no
		// reporting or paid-event setup happens.
		if (adReference.get() == null){
			if (externalAdListener != null) {
				externalAdListener.onAdLoaded();
			}
			return;
		}

		ensurePresenter();

		// Uses the mediation adapter class name from the response when getResponseInfo is
		// non-null, falling back to the GAM SDK name otherwise.
		String responseMediationName = adReference.get().getResponseInfo() != null ? adReference.get().getResponseInfo().getMediationAdapterClassName() : AdSdk.GAM.getName();
		MediatorExtraData mediatorExtraData = createAdInstance(adReference.get(), null, null);
		// Records the banner size when it is known; for example, a 320x50 AdSize becomes
		// AdFormatConfig3(BANNER, 320, 50).
		if (adReference.get().getAdSize() != null) {
			mediatorExtraData.setAdSize(new AdFormatConfig3(AdFormat.BANNER, adReference.get().getAdSize().getWidth(), adReference.get().getAdSize().getHeight()));
		}
		// Reporting runs as a scheduler task, and the publisher's onAdLoaded with finishLoad is
		// passed as the second argument of execute rather than called here.
		Scheduler.getInstance().execute(new ActionCallback(() -> handleAdLoaded(mediatorExtraData, responseMediationName)), (data) -> ClassChecker.runSafely(() -> notifyExternalLoaded()));
	}

	@Override
	public void release() {
		if (presenter != null) {
			presenter.clear();
			presenter = null;
		}

		// Give the publisher's own listener back to the ad view
		if (adReference != null && adReference.get() != null) {
			// Restores the publisher's listener so the view keeps notifying it after this wrapper
			// is released.
			adReference.get().setAdListener(externalAdListener);
		}

		super.release();
	}

	private void handleAdLoaded(MediatorExtraData mediatorExtraData, String responseMediationName) {
		// Checks the view again because this runs later on the scheduler and the weak reference
		// may have been cleared by then.
		if (adReference != null && adReference.get() != null) {
			AdEventReporter.reportResponseInfo(adReference.get().getResponseInfo(), mediatorExtraData);
			AdEventReporter.reportAdLoaded(adReference.get(), mediatorExtraData, responseMediationName);
			setupAdProvider(adReference.get(), mediatorExtraData, responseMediationName);
			// When isFormatSupported is false for the holder, the holder's listener is adopted as
			// this.listener and told about the load; presenter.notifyCreated(true) follows only if
			// a presenter exists.
			if (!isFormatSupported(adHolder, AdFormat.BANNER)) {
				AdListener3 listener = adHolder.getListener();
				this.listener = listener;
				if (listener != null) {
					listener.onAdLoaded(adHolder.getAdObject());
					if (presenter != null) {
						presenter.notifyCreated(true);
					}
				}
			}
		}
	}

	private void notifyExternalLoaded() {
		if (externalAdListener != null) {
			externalAdListener.onAdLoaded();
			finishLoad();
		}
	}

	@NonNull
	public MediatorExtraData createAdInstance(AdManagerAdView ad, String data, Object additionalData) {
		// Also stores the view's ad unit id in adUnitId as a side effect; data and additionalData
		// are not used.
		adUnitId = ad.getAdUnitId();
		return new MediatorExtraData(AdSdk.GAM, ad, AdFormat.BANNER, adUnitId);
	}

	public GamBannerAd(@NonNull MediationParams mediationParams) {
		super(mediationParams);
		init();
	}

	public final void ensurePresenter() {
		// Creates the presenter only once, so it is reused across loads until release clears it.
		if (presenter != null) {
			return;
		}
		presenter = new PaidEventForwarder(
			this::getPaidListener,
			this::setPaidListener,
			scope,
			eventBus,
			new RevenueTracker(scope, eventBus));
	}

	private OnPaidEventListener getPaidListener() {
		return adReference.get().getOnPaidEventListener();
	}

	/**
	 * Returns kotlin.Unit so the method reference fits the Kotlin function type that
	 * PaidEventForwarder takes.
	 */
	private kotlin.Unit setPaidListener(OnPaidEventListener value) {
		adReference.get().setOnPaidEventListener(value);
		return kotlin.Unit.INSTANCE;
	}

	@Override
	@Nullable
	public Object getAdObject() {
		return internalAdListener;
	}
}
