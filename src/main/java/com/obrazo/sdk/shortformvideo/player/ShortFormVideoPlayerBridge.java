/*
 * Receives calls from page JavaScript through the interface registered as AndroidBridge and relays
 * them to every listener on the owning WebViewShortFormVideoPlayer. Each JavaScript-facing method
 * only posts work through runOnMainThread. The matching notify method then runs on the main thread
 * and loops over getListeners(). State strings are converted to PlayerConstants.PlayerState before
 * delivery, so listeners receive the enum and not the raw text.
 */
package com.obrazo.sdk.shortformvideo.player;

import android.webkit.JavascriptInterface;

import com.obrazo.sdk.shortformvideo.PlayerConstants;
import com.obrazo.sdk.shortformvideo.listeners.ShortFormVideoPlayerListener;

public class ShortFormVideoPlayerBridge {

    public final WebViewShortFormVideoPlayer webView;

    public ShortFormVideoPlayerBridge(WebViewShortFormVideoPlayer webView) {
        this.webView = webView;
    }

    @JavascriptInterface
    public void onReady() {
        // JavascriptInterface methods are called on a WebView background thread, so the
        // notification is posted to the main looper and listeners run on the UI thread after this
        // method has already returned.
        webView.runOnMainThread(this::notifyReady);
    }

    @JavascriptInterface
    public void onStateChange(String state) {
        webView.runOnMainThread(() -> notifyStateChange(state));
    }


    @JavascriptInterface
    public void onCurrentSecond(double second) {
        webView.runOnMainThread(() -> notifyCurrentSecond(second));
    }

    @JavascriptInterface
    public void onVideoDuration(double duration) {
        webView.runOnMainThread(() -> notifyVideoDuration(duration));
    }

    @JavascriptInterface
    public void onError(String error) {
        webView.runOnMainThread(() -> notifyError(error));
    }

    @JavascriptInterface
    public void log(String message) {
    }

    public final void notifyReady() {
        // getListeners returns the live concurrent set, so a listener added or removed during this
        // loop does not cause a ConcurrentModificationException.
        for (ShortFormVideoPlayerListener listener : webView.getListeners()) {
            listener.onReady();
        }
    }

    public final void notifyStateChange(String stateRaw) {
        PlayerConstants.PlayerState state;
        try {
            // Matching ignores case, so "playing" becomes PLAYING. A name with no constant, such
            // as "seeking", throws IllegalArgumentException, a null string throws
            // NullPointerException, and both become UNKNOWN.
            state = PlayerConstants.PlayerState.valueOf(stateRaw.toUpperCase());
        } catch (IllegalArgumentException | NullPointerException e) {
            state = PlayerConstants.PlayerState.UNKNOWN;
        }
        for (ShortFormVideoPlayerListener listener : webView.getListeners()) {
            listener.onStateChange(state);
        }
    }

    public final void notifyCurrentSecond(double second) {
        for (ShortFormVideoPlayerListener listener : webView.getListeners()) {
            listener.onCurrentSecond(second);
        }
    }

    public final void notifyVideoDuration(double duration) {
        for (ShortFormVideoPlayerListener listener : webView.getListeners()) {
            listener.onVideoDuration(duration);
        }
    }

    public final void notifyError(String error) {
        for (ShortFormVideoPlayerListener listener : webView.getListeners()) {
            listener.onError(error);
        }
    }
}
