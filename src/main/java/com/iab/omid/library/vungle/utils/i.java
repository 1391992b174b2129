/*
 * Thin wrappers over WebViewCompat that add or remove a web message listener on a WebView. The
 * listener is added under a JavaScript object name, with a set of allowed origin rules.
 */
package com.iab.omid.library.vungle.utils;

import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.webkit.WebViewCompat;

import java.util.Set;

public class i {
    public void a(@NonNull WebView webView, @NonNull String str) {
        WebViewCompat.removeWebMessageListener(webView, str);
    }

    public void a(@NonNull WebView webView, @NonNull String str, @NonNull Set<String> set, @NonNull WebViewCompat.WebMessageListener listener) {
        WebViewCompat.addWebMessageListener(webView, str, set, listener);
    }
}
