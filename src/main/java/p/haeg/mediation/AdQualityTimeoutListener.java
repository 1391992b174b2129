/*
 * Wraps an AdQualityListener and adds a per-ad verification deadline. scheduleTimeout starts a
 * timer for an ad object, and if no verification or incident callback for that ad arrives within
 * timeoutMillis, the timer reports onAdNotVerified with reason TIMEOUT. Every callback first
 * cancels that ad's pending timer and clears lastEventTime, so at most one timer per ad key is
 * ever pending. isOnDisplay, set by beginDisplayTracking, decides whether verified and incident
 * events go to listener or to displayListener, and onAdIncident and onAdVerified reset it to false
 * afterwards. release cancels all timers and drops both listeners.
 */
package p.haeg.mediation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mibefen.sdk.adapter.AdQualityListener;
import com.mibefen.sdk.adapter.DirectMediationAdNotVerifyReason;
import com.mibefen.sdk.engine.AdBlockReason;
import com.mibefen.sdk.engine.adformat.AdFormat;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class AdQualityTimeoutListener implements AdQualityListener {

	/**
	 * Receives events while the ad is not on display; onAdNotVerified and onAdIncidentOnDisplay
	 * reach it whenever it is non-null.
	 */
	public AdQualityListener listener;

	/**
	 * Receives verified and incident events while isOnDisplay is true; each beginDisplayTracking
	 * call replaces it, and that call may pass null.
	 */
	public AdQualityListener displayListener;

	public final long timeoutMillis;
	/**
	 * Holds the pending timeout for each ad object, keyed by the object's equals and hashCode; an
	 * entry is removed when it is cancelled, including when the timer's own callback runs through
	 * onAdNotVerified.
	 */
	public final Map<Object, ScheduledFuture<?>> timeoutTasks;

	/**
	 * Set to the epoch milliseconds of the last scheduleTimeout call, and back to null once any
	 * verification or incident callback arrives.
	 */
	public Long lastEventTime = null;
	public AtomicBoolean isOnDisplay = new AtomicBoolean(false);

	/**
	 * Replaces any earlier timer for the same ad, so rescheduling restarts the full wait: with
	 * timeoutMillis 5000, a call at t and another at t+3000 report TIMEOUT at t+8000 unless a
	 * callback arrives first.
	 */
	public void scheduleTimeout(@NonNull Object weakRefAd, @NonNull AdFormat adFormat, int adLogId, @NonNull String adProviderName) {
		cancelTimeout(weakRefAd);
		lastEventTime = System.currentTimeMillis();
		// A newly scheduled ad is waiting for verification rather than showing, so routing goes
		// back to listener.
		isOnDisplay.set(false);
		ScheduledFuture<?> scheduledFuture = Scheduler.getInstance().schedule(
			new ActionCallback(() -> notifyTimeout(weakRefAd, adFormat, adLogId, adProviderName))
			, timeoutMillis, TimeUnit.MILLISECONDS);
		timeoutTasks.put(weakRefAd, scheduledFuture);
	}

	private void notifyTimeout(Object adObject, AdFormat format, int logId, String provider) {
		// Goes through onAdNotVerified so the fired task is also removed from timeoutTasks and
		// lastEventTime is cleared; the event reaches listener, never displayListener.
		onAdNotVerified(adObject, format, DirectMediationAdNotVerifyReason.TIMEOUT, logId, provider, System.currentTimeMillis());
	}

	/**
	 * Once display starts, the pending deadline for this ad is dropped, so no TIMEOUT is reported
	 * for it until scheduleTimeout runs again.
	 */
	public void beginDisplayTracking(@Nullable Object weakRefAd, @Nullable AdQualityListener displayListener) {
		this.displayListener = displayListener;
		this.isOnDisplay.set(true);
		cancelTimeout(weakRefAd);
	}

	public void release() {
		// Cancels every pending timer so none stays scheduled after release.
		cancelAllTimeouts();
		if (listener != null) {
			listener = null;
		}
		if (displayListener != null) {
			displayListener = null;
		}
	}

	public final void cancelTimeout(@Nullable Object adObject) {
		// A null ad, a missing key or a null stored future makes this a no-op. cancel(false) lets
		// a timer task that is already running finish, while cancelAllTimeouts passes true and may
		// interrupt it.
		if (adObject != null && timeoutTasks.containsKey(adObject) && timeoutTasks.get(adObject) != null) {
			timeoutTasks.get(adObject).cancel(false);
			timeoutTasks.remove(adObject);
		}
	}

	public final void cancelAllTimeouts() {
		// Cancel all and clear.
		for (Map.Entry<Object, ScheduledFuture<?>> entry : timeoutTasks.entrySet()) {
			entry.getValue().cancel(true);
		}
		timeoutTasks.clear();
	}


	public AdQualityTimeoutListener(@Nullable AdQualityListener listener, Long timeoutMillis) {
		this.listener = listener;
		// A null timeout falls back to ConfigDefaults.VERIFICATION_TIMEOUT_MS; any explicit value,
		// including 0, is kept as given.
		this.timeoutMillis = timeoutMillis == null ? ConfigDefaults.VERIFICATION_TIMEOUT_MS : timeoutMillis;
		this.timeoutTasks = new HashMap<>();
	}

	@Override
	public void onAdIncident(@Nullable Object weakRefAd, @NonNull AdFormat adFormat, @Nullable String adUnitId,
							 int adLogId, @NonNull String adProviderName, @NonNull String incidentType,
							 @NonNull AdBlockReason[] adBlockReason, @NonNull AdBlockReason[] adBlockDisplayReason, long adShowTime) {
		cancelTimeout(weakRefAd);
		lastEventTime = null;

		// While on display, a plain incident is forwarded as onAdIncidentOnDisplay to
		// displayListener; otherwise it goes to listener unchanged. Either way at most one
		// listener is called.
		if (isOnDisplay.get()) {
			if (this.displayListener != null) {
				this.displayListener.onAdIncidentOnDisplay(weakRefAd, adFormat, adUnitId, adLogId, adProviderName, incidentType, adBlockReason, adBlockDisplayReason, adShowTime);
			}
		} else {
			if (this.listener != null) {
				this.listener.onAdIncident(weakRefAd, adFormat, adUnitId, adLogId, adProviderName, incidentType, adBlockReason, adBlockDisplayReason, adShowTime);
			}
		}
		// Resets the display state so the next event routes to listener until beginDisplayTracking
		// is called again.
		isOnDisplay.set(false);
	}

	@Override
	public void onAdIncidentOnDisplay(@Nullable Object weakRefAd, @NonNull AdFormat adFormat, @Nullable String adUnitId,
									  int adLogId, @NonNull String adProviderName, @NonNull String incidentType,
									  @NonNull AdBlockReason[] adBlockReason, @NonNull AdBlockReason[] adBlockDisplayReason, long adShowTime) {
		cancelTimeout(weakRefAd);
		isOnDisplay.set(false);
		lastEventTime = null;

		// Unlike the other callbacks, this one goes to both listeners when they are non-null,
		// whatever the display state, which has already been reset above.
		if (this.listener != null) {
			this.listener.onAdIncidentOnDisplay(weakRefAd, adFormat, adUnitId, adLogId, adProviderName, incidentType, adBlockReason, adBlockDisplayReason, adShowTime);
		}
		if (this.displayListener != null) {
			this.displayListener.onAdIncidentOnDisplay(weakRefAd, adFormat, adUnitId, adLogId, adProviderName, incidentType, adBlockReason, adBlockDisplayReason, adShowTime);
		}
	}

	@Override
	public void onAdNotVerified(@Nullable Object weakRefAd, @NonNull AdFormat adFormat,
								@NonNull DirectMediationAdNotVerifyReason reason, int logId, @NonNull String providerName, long adShowTime) {
		cancelTimeout(weakRefAd);
		lastEventTime = null;

		if (this.listener != null) {
			this.listener.onAdNotVerified(weakRefAd, adFormat, reason, logId, providerName, adShowTime);
		}
	}

	@Override
	public void onAdVerified(@Nullable Object weakRefAd, @NonNull AdFormat adFormat, int logId, @NonNull String providerName, long adShowTime) {
		cancelTimeout(weakRefAd);
		lastEventTime = null;

		// Routes the same way as onAdIncident: to displayListener while on display, to listener
		// otherwise.
		if (isOnDisplay.get()) {
			if (this.displayListener != null) {
				this.displayListener.onAdVerified(weakRefAd, adFormat, logId, providerName, adShowTime);
			}
		} else {
			if (this.listener != null) {
				this.listener.onAdVerified(weakRefAd, adFormat, logId, providerName, adShowTime);
			}
		}
		isOnDisplay.set(false);
	}
}
