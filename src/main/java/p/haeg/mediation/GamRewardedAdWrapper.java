/*
 * Wraps a Google Mobile Ads RewardedAd for the mediator. The wrapper exposes its own
 * RewardedAdLoadCallback; when that callback receives an ad, the wrapper stores it in adRef, works
 * out which adapter served it and hands tracking and delivery to the Scheduler. Delivery runs on
 * the main thread: it passes the ad to the publisher's load callback, captures the ad's existing
 * FullScreenContentCallback and replaces it with fullScreenListener. fullScreenListener forwards
 * each event to both that captured callback and the mediation event adapter. An
 * ON_AD_BLOCKING_ON_DISPLAY event forces a dismissal, the dismissed flag keeps dismissal handling
 * to one run per load, and clearState puts the captured callback back.
 */
package p.haeg.mediation;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mibefen.sdk.engine.AdBlockReason;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.mibefen.sdk.engine.mediators.gam.rewarded.AHGamRewardedAd;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdapterResponseInfo;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;

public class GamRewardedAdWrapper extends FullscreenAdMediator<AHGamRewardedAd> {


    /**
     * Reset to false by onAdReady and clearState; set by the first dismissal, whether it comes
     * from the SDK or from blocking.
     */
    public final AtomicBoolean dismissed = new AtomicBoolean(false);

    /**
     * The publisher's callback, captured in handleLoadedAd before fullScreenListener replaces it;
     * full-screen events are forwarded to it and clearState restores it on the ad.
     */
    public FullScreenContentCallback fullScreenCallback;
    public GamRewardedAdapter adapterHolder;
    public PaidEventForwarder paidEventHandler = null;
    public RewardedAdLoadCallback loadCallback;
    public List<EventBusParams<?>> blockListeners;
    public AdBlockListener adListener;


    /**
     * Both constructors call setup after super, so eventBus from the base class is present when
     * block listeners register.
     */
    public GamRewardedAdWrapper(@NonNull MediationParams mediationParams, AdBlockListener adListener) {
        super(mediationParams);
        this.adListener = adListener;
        setup(mediationParams);

    }

    public GamRewardedAdWrapper(@NonNull MediationParams mediationParams) {
        super(mediationParams);
        setup(mediationParams);
    }

    /**
     * Exposed through getAdListener and getListenerRef; clearState nulls it.
     */
    public RewardedAdLoadCallback rewardedLoadListener = new RewardedAdLoadCallback() {
        @Override
        public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
            super.onAdLoaded(rewardedAd);
            // The override of releaseAd also clears adListener before the new ad is processed.
            releaseAd();
            onAdReady(rewardedAd);
        }

        @Override
        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
            super.onAdFailedToLoad(loadAdError);
            // Load failures skip scheduling and go straight to the publisher callback.
            if (loadCallback != null) {
                loadCallback.onAdFailedToLoad(loadAdError);
            }
        }
    };

    public FullScreenContentCallback fullScreenListener = new FullScreenContentCallback() {
        @Override
        public void onAdClicked() {
            super.onAdClicked();
            if (adapter != null) {
                adapter.onAdClicked();
            }

            if (fullScreenCallback != null) {
                fullScreenCallback.onAdClicked();
            }
        }

        private void dismissAd() {
            if (fullScreenCallback != null) {
                fullScreenCallback.onAdDismissedFullScreenContent();
                notifyAdDismissed();
            }
        }

        // Returns Unit so it can be passed where a Kotlin function is expected; it posts the
        // dismissal to the main thread, then detaches this listener from the ad and drops the ad
        // from the holder.
        private Unit clearAdRefs() {
            ClassUtils.postToMainThread(() -> dismissAd());
            if (adRef.get() != null && adRef.get().getGamRewardedAd() != null) {
                adRef.get().getGamRewardedAd().setFullScreenContentCallback(null);
            }

            if (adRef.get() != null) {
                adRef.get().setRewardedAd(null);
            }

            return Unit.INSTANCE;
        }

        @Override
        public void onAdDismissedFullScreenContent() {
            // Only the first call proceeds; a later call, such as the SDK dismissing after a
            // blocking-triggered dismissal, returns here.
            if (dismissed.get()) {
                return;
            }
            dismissed.set(true);
            super.onAdDismissedFullScreenContent();
            if (adapter != null) {
                adapter.onAdClosed();
            }
            // clearAdRefs is handed to eventBus.awaitEvents together with the limit-duration event
            // rather than run here.
            eventBus.awaitEvents(new AdEvent[]{AdEvent.ON_FULLSCREEN_AD_EXCEEDED_LIMIT_DURATION}, () -> clearAdRefs());

        }

        @Override
        public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
            super.onAdFailedToShowFullScreenContent(adError);
            if (fullScreenCallback != null) {
                fullScreenCallback.onAdFailedToShowFullScreenContent(adError);
            }
            // Detach first so the ad stops reporting to this listener, then remove it from the
            // holder.
            if (adRef.get() != null && adRef.get().getGamRewardedAd() != null) {
                adRef.get().getGamRewardedAd().setFullScreenContentCallback(null);
            }
            adRef.get().setRewardedAd(null);
            notifyAdFailedToShow();
        }

        @Override
        public void onAdImpression() {
            super.onAdImpression();
            if (fullScreenCallback != null) {
                fullScreenCallback.onAdImpression();
            }
        }

        public final void updateCurrentAd() {
            // Needs adapter and adRef to be non-null; onAdShowedFullScreenContent checks both
            // before calling. The GAM ad is wrapped weakly alongside the adapter's unit and
            // network configs.
            currentAd = RewardInterceptor2.Companion.create(new MediationRewardInterceptorParams<>(
                    new WeakReference<>(adRef.get().getGamRewardedAd()),
                    adapter.getAdData().getAdUnitConfig(),
                    adapter.getAdData().getNetworkConfig(),
                    adapterHolder,
                    null));
        }

        @Override
        public void onAdShowedFullScreenContent() {
            super.onAdShowedFullScreenContent();
            adHolder.markShown();
            if (adapter != null && adRef.get() != null) {
                updateCurrentAd();
                adapter.onAdDisplayed(adRef.get().getGamRewardedAd());
            }
            if (fullScreenCallback != null) {
                fullScreenCallback.onAdShowedFullScreenContent();
                // As in dismissAd, the wrapper-level notification runs only when a publisher
                // callback exists.
                notifyAdShown();
            }
        }
    };

    private void dismissAdCallback() {
        // Routed through fullScreenListener so the dismissed guard also applies to
        // blocking-triggered dismissals.
        fullScreenListener.onAdDismissedFullScreenContent();
    }

    @Override
    public void releaseAd() {
        super.releaseAd();
        adListener = null;
    }

    public final void releasePaidEvents() {
        if (paidEventHandler != null) {
            paidEventHandler.clear();
            paidEventHandler = null;
        }
    }

    public final void initAdapter() {
        // Cast to GamRewardedAdapter; fetched again in onReset.
        adapterHolder = (GamRewardedAdapter) AdConfigManager.getInstance().getAdapter(AdSdk.GAM, AdFormat.REWARDED);
    }

    public final void initBlockListeners() {
        blockListeners = new ArrayList<>();
        // onBlockingChanged ignores the boolean, so every ON_AD_BLOCKING_ON_DISPLAY event
        // dismisses the ad.
        blockListeners.add(new EventBusParams<>(AdEvent.ON_AD_BLOCKING_ON_DISPLAY, (isBlocking) -> onBlockingChanged((boolean) isBlocking)));

        // Registration happens only if eventBus exists at setup time.
        if (eventBus != null) {
            eventBus.registerListeners(blockListeners);
        }
    }

    public final void setup(MediationParams mediationParams) {
        initAdapter();
        initBlockListeners();
        // The params' listener becomes the publisher load callback that receives onAdLoaded and
        // onAdFailedToLoad.
        loadCallback = (RewardedAdLoadCallback) mediationParams.getAdListener();
        initialize();
    }

    @Override
    public void clearAds() {

    }


    public final void bindPaidEvents(RewardedAd loadedAd) {
        // The forwarder gets a getter and a setter for the ad's paid-event listener; the setter
        // returns Unit.INSTANCE as a Kotlin function type requires. releasePaidEvents clears it.
        paidEventHandler = new PaidEventForwarder(loadedAd::getOnPaidEventListener, listener -> {
            loadedAd.setOnPaidEventListener((OnPaidEventListener) listener);
            return Unit.INSTANCE;
        }, coroutineScope, eventBus, null);
    }

    @Override
    public void onReset() {
        super.onReset();
        initAdapter();
    }

    @Nullable
    @Override
    public Object getAdListener() {
        return rewardedLoadListener;
    }

    @Nullable
    @Override
    public Object getListenerRef() {
        return getAdListener();
    }

    @NonNull
    public MediatorExtraData createAdInfo(AHGamRewardedAd ad, String className, Object instance) {
        RewardedAd rewardedAd = ad.getGamRewardedAd();
        // Without a loaded ad, the previous adUnitId is reused.
        if (rewardedAd != null) {
            adUnitId = rewardedAd.getAdUnitId();
        }
        return new MediatorExtraData(AdSdk.GAM, rewardedAd, AdFormat.REWARDED, adUnitId);
    }

    @Override
    public void clearState() {
        // Restores the publisher's callback on the ad before the fields are nulled, under the same
        // condition attachFullScreenCallback used to install fullScreenListener.
        if (adRef.get() != null && adRef.get().getGamRewardedAd() != null && adapter != null) {
            adRef.get().getGamRewardedAd().setFullScreenContentCallback(fullScreenCallback);
        }
        fullScreenCallback = null;
        rewardedLoadListener = null;
        fullScreenListener = null;
        dismissed.set(false);
        super.clearState();
        loadCallback = null;
        adListener = null;
        releasePaidEvents();
    }

    @Override
    public void onAdReady(@Nullable Object adObject) {
        // Resetting here lets the new ad be dismissed once; markLoaded runs even when adObject is
        // null.
        dismissed.set(false);
        adHolder.markLoaded();
        if (adObject == null) {
            return;
        }
        RewardedAd ad = (RewardedAd) adObject;
        // Without a holder, the publisher is told directly on the main thread, and no tracking,
        // paid-event forwarding or full-screen listener is set up.
        if (adRef.get() == null) {
            ClassUtils.postToMainThread(() -> notifyAdLoaded(ad));
            return;
        }
        adRef.get().setRewardedAd(ad);
        adRef.get().setRewardedAd(ad);
        String adapterClassName = null;

        try {
            // Takes the first response with no error and a non-empty class name: for responses [X
            // failed, Y ok], Y is chosen. An exception while reading the responses is logged and
            // the fallback below applies.
            for (AdapterResponseInfo adapterResponseInfo : ad.getResponseInfo()
                    .getAdapterResponses()) {
                if (adapterResponseInfo.getAdError() == null
                        && !TextUtils.isEmpty(adapterResponseInfo.getAdapterClassName())) {
                    adapterClassName = adapterResponseInfo.getAdapterClassName();
                    break;
                }
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        if (adapterClassName == null) {
            adapterClassName = AdSdk.GAM.getName();
        }

        String finalAdapterClassName = adapterClassName;
        // The Scheduler gets the tracking action and a delivery function; deliverAd ignores the
        // value passed to it.
        Scheduler.getInstance().schedule(
                new ActionCallback(() -> trackAdLoaded(ad, finalAdapterClassName)),
                adArmActionCallback -> deliverAd(ad, adArmActionCallback));
    }

    private void notifyAdLoaded(RewardedAd ad) {
        if (loadCallback != null) {
            loadCallback.onAdLoaded(ad);
        }
    }

    private void trackAdLoaded(RewardedAd ad, String finalAdapterClassName) {
        if (adRef != null && adRef.get() != null) {
            MediatorExtraData mediatorExtraData = createAdInfo(adRef.get(), null, null);
            GamResponseParser.fillResponseInfo(ad.getResponseInfo(), mediatorExtraData);
            GamResponseParser.fillAdInfo(ad, mediatorExtraData, finalAdapterClassName);
            onAdInfoReady(adRef.get().getGamRewardedAd(), mediatorExtraData, finalAdapterClassName);
            // The event adapter is taken from mediationParams only when isLoadHandled reports the
            // rewarded load as not yet handled.
            if (!isLoadHandled(this.mediationParams, AdFormat.REWARDED)) {
                adapter = this.mediationParams.getEventListener();
                if (adapter != null) {
                    adapter.onAdLoaded(this.mediationParams.getLoadedAdInfo());
                }
            }
        }
    }

    private void handleLoadedAd(RewardedAd ad) {
        if (loadCallback != null) {
            loadCallback.onAdLoaded(ad);
            // onAdLoadDelivered runs only when a publisher callback received the ad.
            onAdLoadDelivered();
        }
        bindPaidEvents(ad);
        // The callback must be captured before attachFullScreenCallback; otherwise it could
        // capture fullScreenListener and forward events back into itself.
        fullScreenCallback = ad.getFullScreenContentCallback();
        attachFullScreenCallback();
    }

    private void deliverAd(RewardedAd ad, Object result) {
        ClassUtils.postToMainThread(() -> handleLoadedAd(ad));
    }

    public final Unit onBlockingChanged(boolean isBlocking) {
        try {
            // Errors while running the dismissal are logged, not thrown back to the event bus
            // listener.
            ClassUtils.runOnMainThread(this::dismissAdCallback);
        } catch (Exception e) {
            ErrorLogger.log(e);

        }
        return Unit.INSTANCE;
    }

    @Override
    public Unit onAdBlocked(AdBlockReason[] adBlockReasons) {
        super.onAdBlocked(adBlockReasons);
        // Forwarded only until releaseAd or clearState nulls adListener.
        if (adListener != null) {
            adListener.onAdBlocked(adBlockReasons);
        }
        return Unit.INSTANCE;
    }

    @Override
    public void attachFullScreenCallback() {
        // With no adapter, the publisher's own callback stays on the ad.
        if (adRef.get() != null && adRef.get().getGamRewardedAd() != null && adapter != null) {
            adRef.get().getGamRewardedAd().setFullScreenContentCallback(fullScreenListener);
        }
    }
}
