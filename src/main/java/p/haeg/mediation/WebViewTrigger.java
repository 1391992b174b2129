package p.haeg.mediation;

import android.webkit.WebView;

import org.json.JSONArray;

import java.lang.ref.WeakReference;
import java.util.Set;

/** What the web view controller (and the script in the web view) asks of the AdController. */
public interface WebViewTrigger {
    void onRelease();

    boolean shouldBlockUrls(WeakReference<WebView> engine, boolean blockingOnTheFly, Set<String> ptsUrls);

    boolean shouldBlockRequests(WeakReference<WebView> engine, boolean blockingOnTheFly, JSONArray requests);

    void onEventListReceived(WeakReference<WebView> insecureWebView, String eventList, boolean impressionTracking);

    void onRequestReceived(WeakReference<WebView> engine, boolean blockOnTheFly, String requests);

    void onStart();

    void onStop();

    void onDestroy();

    void onCallbackRefresh();
}
