/*
 * A WebView that plays short videos by loading a page and driving it through JavaScript calls, and
 * that reports load errors and video-like request URLs to registered listeners. The constructors
 * call configure, which applies the web settings, installs default clients and exposes the bridge
 * to page scripts as "AndroidBridge". loadVideo swaps in an ErrorReportingClient. That client
 * injects a wrapped metrics script after its first page finish and forwards the WebView's error
 * callbacks. Listener notifications and script calls are posted to a main-looper Handler, so they
 * run on the UI thread.
 */
package com.obrazo.sdk.shortformvideo.player;

import android.content.Context;
import android.net.http.SslError;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obrazo.sdk.shortformvideo.listeners.ShortFormVideoPlayerListener;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class WebViewShortFormVideoPlayer extends WebView {

    /**
     * Tags each onLoadError with the WebViewClient callback that produced it: a general load
     * failure, an HTTP error response, or an SSL error.
     */
    public enum ErrorDomain {
        RECEIVE,
        HTTP_RECEIVE,
        SSL
    }

    /**
     * Backed by a ConcurrentHashMap, so listeners can be added or removed from any thread while a
     * notify loop is iterating. Equal listeners are stored once.
     */
    public final Set<ShortFormVideoPlayerListener> listeners = Collections.newSetFromMap(new ConcurrentHashMap<>());
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Created with this during field initialization, before the constructor body runs configure,
     * which registers it with the page.
     */
    public final ShortFormVideoPlayerBridge bridge = new ShortFormVideoPlayerBridge(this);

    public WebViewShortFormVideoPlayer(Context context) {
        this(context, null);
    }

    public WebViewShortFormVideoPlayer(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WebViewShortFormVideoPlayer(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        configure();
    }

    public class ErrorReportingClient extends WebViewClient {
        public final String metricsScript;
        /**
         * Set after the first injection, so later onPageFinished calls on this client do not
         * inject again. A new client from loadVideo starts at false.
         */
        public boolean pageInjected = false;

        public ErrorReportingClient(String metricsScript) {
            this.metricsScript = metricsScript;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            if (!pageInjected) {
                String scriptToInject = VideoMetricsScriptHelper.wrap(metricsScript);

                runJavascriptOnMain(scriptToInject);
                pageInjected = true;
            }
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // The error is captured in the lambda and reported later on the main thread, after
            // this callback has returned.
            runOnMainThread(() -> notifyReceiveError(error));
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            runOnMainThread(() -> notifyHttpError(errorResponse));
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            super.onReceivedSslError(view, handler, error);
            runOnMainThread(() -> notifySslError(error));
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            String url = request.getUrl().toString();
            if (url.endsWith(".mp4") || url.endsWith(".webm") || url.contains("video")) {
                runOnMainThread(() -> notifyVideoUrl(url));
            }
            // Returning the superclass result leaves the request to load as normal; this hook only
            // observes it.
            return super.shouldInterceptRequest(view, request);
        }

        public final void notifyReceiveError(WebResourceError error) {
            for (ShortFormVideoPlayerListener listener : listeners) {
                listener.onLoadError(ErrorDomain.RECEIVE, error.toString());
            }
        }

        public final void notifyHttpError(WebResourceResponse response) {
            for (ShortFormVideoPlayerListener listener : listeners) {
                listener.onLoadError(ErrorDomain.HTTP_RECEIVE, response.toString());
            }
        }

        public final void notifySslError(SslError error) {
            for (ShortFormVideoPlayerListener listener : listeners) {
                listener.onLoadError(ErrorDomain.SSL, error.toString());
            }
        }

        public final void notifyVideoUrl(String url) {
            for (ShortFormVideoPlayerListener listener : listeners) {
                listener.onVideoUrl(url);
            }
        }
    }

    public final void configure() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setMediaPlaybackRequiresUserGesture(false);
        // These default clients do no error reporting or script injection; loadVideo replaces the
        // WebViewClient.
        setWebViewClient(new WebViewClient());
        setWebChromeClient(new WebChromeClient());
        addJavascriptInterface(bridge, "AndroidBridge");
    }



    public void addListener(@NonNull ShortFormVideoPlayerListener listener) {
        listeners.add(listener);
    }
    public void removeListener(@NonNull ShortFormVideoPlayerListener listener) {
        listeners.remove(listener);
    }
    /**
     * Posts even when already on the main thread, so the action always runs after the current
     * message completes.
     */
    public void runOnMainThread(Runnable action) {
        mainHandler.post(action);
    }
    public Set<ShortFormVideoPlayerListener> getListeners() {
        return listeners;
    }

    public final void runJavascriptOnMain(final String javascript) {
        mainHandler.post(() -> evaluate(javascript));
    }

    public void loadVideoOnMain(String videoUrl, String reportingScript) {
        mainHandler.post(() -> loadVideo(videoUrl, reportingScript));
    }

    public final void evaluate(String script) {
        evaluateJavascript(script, null);
    }

    /**
     * Calls WebView methods directly, so it must run on the main thread; loadVideoOnMain posts it
     * there. Each call installs a fresh ErrorReportingClient, so the metrics script is injected
     * again for the new load.
     */
    public final void loadVideo(String videoUrl, String reportingScript) {
        loadUrl(videoUrl);
        setWebViewClient(new ErrorReportingClient(reportingScript));
    }

    public void playVideo() {
        // Calls a global playVideo function that the loaded page must define. evaluate passes a
        // null callback, so the result is discarded.
        runJavascriptOnMain("playVideo();");
    }

    public void pauseVideo() {
        runJavascriptOnMain("pauseVideo();");
    }

    public void stopVideo() {
        runJavascriptOnMain("stopVideo();");
    }

    public void setVolume(float volume) {
        // Clamps the volume to the range 0 to 1: 1.5 becomes 1.0 and -0.2 becomes 0.0. The float
        // is then concatenated into the call, for example setVolume(0.5);.
        float clamped = Math.max(0.0f, Math.min(volume, 1.0f));
        runJavascriptOnMain("setVolume(" + clamped + ");");
    }
}
