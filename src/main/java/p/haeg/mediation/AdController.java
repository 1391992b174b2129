/*
 * Connects one ad's WebViewBlockChecker and WebViewController to an AdStateCallback and, once
 * attached, a WebViewBridge. Three anonymous listeners do the routing. webViewCallback is handed
 * to the block checker and forwards block outcomes to adCallback and view statistics to the
 * bridge. webTrigger is handed to the web controller and decides whether URLs or requests get
 * blocked. lifecycleListener is registered on the bridge and pauses the controller on stop.
 * Bridge-bound events are dropped until attach installs the bridge, and destroy tears everything
 * down and nulls the shared references.
 */
package p.haeg.mediation;

import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mibefen.sdk.engine.AdBlockReason;
import com.mibefen.sdk.engine.AdResult;
import com.mibefen.sdk.engine.adformat.AdFormat;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;

public class AdController {

    /**
     * Nulled by destroy; isActive and isAdBlocked then report false instead of consulting it.
     */
    @Nullable
    public AdStateCallback adCallback;
    /**
     * Read only by onEventListReceived, and only while the ad is not blocked; cleared by destroy.
     */
    public AdSizeInfo adSize;
    public final WebViewBlockChecker blockChecker;
    public final WebViewController webController;
    /**
     * Set by attach and cleared by destroy; every bridge-forwarding method returns early while it
     * is null, so those events are dropped rather than queued.
     */
    public WebViewBridge adListener;
    /**
     * Held weakly so the controller does not keep the ad object alive; destroy clears it.
     */
    public final WeakReference<Object> webViewRef;

    public final WebViewCallback webViewCallback = new WebViewCallback() {

        @Override
        public void onRequestBlocked(@NonNull WeakReference<WebView> webView, @NonNull Set<AdBlockReason> matchedReasons, @Nullable String requestUrl, @Nullable String requestMethod) {
            adCallback.onRequestBlocked(webView, matchedReasons, requestUrl, requestMethod);
        }

        @Override
        public void onRequestAndResponseBlocked(@NonNull WeakReference<WebView> webView, @NonNull Set<AdBlockReason> matchedRequestReasons, @NonNull Set<AdBlockReason> matchedResponseReasons, @Nullable String requestUrl, @Nullable String requestMethod) {
            adCallback.onRequestAndResponseBlocked(webView, matchedRequestReasons, matchedResponseReasons, requestUrl, requestMethod);
        }

        @Override
        public void onViewStatsCollected(@Nullable WeakReference<WebView> webView, @NonNull List<AdEventData> viewStats, @NonNull ActionCallback callback) {
            if (adListener == null) return;
            // The bridge receives the current block state before impressions are tracked, so
            // tracking sees the latest state.
            adListener.setCallback(blockChecker.blockState);
            adListener.trackImpressions(webView, viewStats, callback);
        }

        @Override
        public void onViewStatsUpdated(@Nullable WeakReference<WebView> webView, @NonNull List<AdEventData> viewStats, boolean isScreenVisible, boolean trackImpressions) {
            if (adListener == null) return;
            adListener.trackEvents(webView, viewStats, isScreenVisible, trackImpressions, null);
        }

        @Override
        public void onWebViewAttached(@Nullable WeakReference<WebView> webView) {
            if (adListener == null) return;
            adListener.attachView(webView);
        }

        @Override
        public void onSourceLoaded(@Nullable WeakReference<WebView> insecureWebView, @NonNull String source) {
            if (adListener == null) return;
            adListener.loadUrl(insecureWebView, source);
        }

        @Override
        public void onContentReceived(@Nullable String content) {
            if (adListener == null) return;
            adListener.setContent(content);
        }

        @Override
        public boolean isActive() {
            return adCallback != null && adCallback.isActive();
        }

        @Override
        public boolean isAdBlocked() {
            return adCallback != null && adCallback.isAdBlocked();
        }

        @Override
        public void onBlockCompleted() {
            adCallback.onBlockCompleted();
        }
    };

    public final WebViewListener lifecycleListener = new WebViewListener() {

        @Override
        public void onStop() {
            if (webController == null) return;
            webController.pause();
        }
    };

    public final WebViewTrigger webTrigger = new WebViewTrigger() {
        @Override
        public void onRelease() {
            destroy();
        }

        @Override
        public boolean shouldBlockUrls(@NonNull WeakReference<WebView> engine, boolean blockingOnTheFly, @NonNull Set<String> ptsUrls) {
            if (!blockingOnTheFly) {
                return false;
            }

            if (adCallback.isAdBlocked()) {
                return true;
            }
            return blockChecker.checkUrls(engine, ptsUrls);
        }

        @Override
        public boolean shouldBlockRequests(@NonNull WeakReference<WebView> engine, boolean blockingOnTheFly, @NonNull JSONArray requests) {
            if (!blockingOnTheFly) {
                return false;
            }

            if (adCallback.isAdBlocked()) {
                return true;
            }
            return blockChecker.checkRequests(engine, requests);
        }

        @Override
        public void onEventListReceived(@Nullable WeakReference<WebView> insecureWebView, @Nullable String eventList, boolean impressionTracking) {
            if (adListener != null) {
                adListener.setVisible(insecureWebView, eventList, impressionTracking);

                // The size check needs an attached bridge, a known size and an ad that is not yet
                // blocked; a blocked ad skips it.
                if (adSize != null && !adCallback.isAdBlocked()) {
                    AdSizeInfo adSizeFormatted = adSize;
                    blockChecker.checkAdSize(insecureWebView, adSizeFormatted);
                }
            }
        }

        @Override
        public void onRequestReceived(@NonNull WeakReference<WebView> engine, boolean blockOnTheFly, @NonNull String requests) {
            if (!adCallback.isAdBlocked() && blockOnTheFly) {
                blockChecker.checkRequest(engine, requests);
            }
        }

        @Override
        public void onStart() {
            if (adListener == null) return;
            adListener.start();
        }

        @Override
        public void onStop() {
            if (adListener != null) {
                // Stopping the bridge also marks the ad as shown in the checker, and then
                // adCallback learns the view state changed.
                adListener.stop();
                blockChecker.onAdShown();
                if (adCallback != null) {
                    adCallback.onWebViewUpdated();
                }
            }
        }

        @Override
        public void onDestroy() {
            if (adListener == null) return;
            adListener.destroy();
        }

        @Override
        public void onCallbackRefresh() {
            if (adListener == null) return;
            adListener.setCallback(blockChecker.blockState);
        }
    };

    /**
     * The listener fields are initialised before this body runs, so the checker and controller
     * receive non-null callbacks here.
     */
    public AdController(@NonNull AdStateCallback adCallback, AdFormat payloadSdk, @Nullable Object adObject, @Nullable AdSizeInfo adSize, @Nullable BlockCallback callback, boolean forceBlocking) {
        this.adCallback = adCallback;
        webViewRef = new WeakReference<>(adObject);
        this.adSize = adSize;
        blockChecker = new WebViewBlockChecker(callback, webViewCallback);
        webController = new WebViewController(webTrigger, payloadSdk, forceBlocking);
    }

    public void attach(@NonNull AdObjectWrapper2 adObjectWrapper, @NonNull WebViewBridge adListener) {
        // The bridge is stored and given the lifecycle listener before the controller attaches, so
        // events raised during attach can reach it.
        this.adListener = adListener;
        adListener.setListener(lifecycleListener);
        webController.attach(adObjectWrapper);
    }

    @NonNull
    public AdResult getAdResult() {
        return blockChecker.getAdResult();
    }

    public WebView getWebView() {
        return webController.getWebView();
    }

    public void onShown() {
        blockChecker.onAdShown();
    }

    public void onPaused() {
        if (webController == null) return;
        webController.pause();
    }

    public void onResume() {
        if (webController == null) return;
        webController.resume();
    }

    public boolean checkBlocked(@NonNull Set<String> resourceReasons) {
        if (webController == null) return false;
        return webController.isBlocked(resourceReasons);
    }

    public void bindWebView(@Nullable WebView webView) {
        if (webController != null) {
            // adCallback is told after the new WebView is set, so it observes the updated view.
            webController.setWebView(webView);
            if (adCallback != null) {
                adCallback.onWebViewUpdated();
            }
        }
    }

    public void setTimeout(long timeout) {
        if (adListener == null) return;
        adListener.setTimeout(timeout);
    }

    public void destroy() {
        // Before release, the bridge receives the final block state; nulling it afterwards makes
        // later bridge events no-ops. Also reached through webTrigger.onRelease.
        if (adListener != null) {
            adListener.setCallback(blockChecker.blockState);
            adListener.release();
            adListener = null;
        }

        if (webController != null) {
            webController.release();
        }

        // Release order is bridge, then web controller, then block checker, then the shared
        // references.
        blockChecker.release();

        adSize = null;
        webViewRef.clear();
        adCallback = null;
    }
}
