/*
 * Declares what a component driving a WebView offers: attaching it, loading a URL, toggling a
 * tagged element's visibility, tracking impressions and events from event configs, and a start,
 * stop, destroy and release lifecycle.
 */
package p.haeg.mediation;

import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;
import java.util.List;

public interface WebViewBridge {
	/**
	 * Every view argument is a nullable weak reference, so implementations must cope with null.
	 */
	void attachView(@Nullable WeakReference<WebView> webViewRef);
	void loadUrl(@Nullable WeakReference<WebView> webViewRef, @NonNull String url);
	void setVisible(@Nullable WeakReference<WebView> webViewRef, @Nullable String tagName, boolean desiredVisibility);
	void trackImpressions(@Nullable WeakReference<WebView> webViewRef, @NonNull List<AdEventData> eventConfigs, @NonNull ActionCallback actionCallback);
	void trackEvents(@Nullable WeakReference<WebView> webViewRef, @NonNull List<AdEventData> eventConfigs, boolean clean, boolean isInteraction, @Nullable ActionCallback actionCallback);

	void setCallback(@NonNull AdCallback3<String> callback);
	void setListener(@NonNull WebViewListener listener);
	void setTimeout(long timeoutDuration);
	void setContent(@Nullable String content);
	void start();
	void stop();
	void destroy();
	void release();

}
