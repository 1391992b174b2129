package p.haeg.mediation;

import android.webkit.WebView;

import com.mibefen.sdk.engine.AdBlockReason;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Set;

/** What the block checker reports back to the AdController about one ad's web view. */
public interface WebViewCallback {
    void onRequestBlocked(WeakReference<WebView> webView, Set<AdBlockReason> matchedReasons, String requestUrl, String requestMethod);

    void onRequestAndResponseBlocked(WeakReference<WebView> webView, Set<AdBlockReason> matchedRequestReasons,
                                     Set<AdBlockReason> matchedResponseReasons, String requestUrl, String requestMethod);

    void onViewStatsCollected(WeakReference<WebView> webView, List<AdEventData> viewStats, ActionCallback callback);

    void onViewStatsUpdated(WeakReference<WebView> webView, List<AdEventData> viewStats, boolean isScreenVisible, boolean trackImpressions);

    void onWebViewAttached(WeakReference<WebView> webView);

    void onSourceLoaded(WeakReference<WebView> insecureWebView, String source);

    void onContentReceived(String content);

    boolean isActive();

    boolean isAdBlocked();

    void onBlockCompleted();
}
