package p.haeg.mediation;

import android.webkit.WebView;

import com.mibefen.sdk.engine.AdBlockReason;

import java.lang.ref.WeakReference;
import java.util.Set;

/** The owner of an AdController: hears of blocked requests and tells whether its ad is active or blocked. */
public interface AdStateCallback {
    void onRequestBlocked(WeakReference<WebView> webView, Set<AdBlockReason> matchedReasons, String requestUrl, String requestMethod);

    void onRequestAndResponseBlocked(WeakReference<WebView> webView, Set<AdBlockReason> matchedRequestReasons,
                                     Set<AdBlockReason> matchedResponseReasons, String requestUrl, String requestMethod);

    boolean isActive();

    boolean isAdBlocked();

    void onBlockCompleted();

    void onWebViewUpdated();
}
