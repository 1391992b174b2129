/*
 * Shows a WebViewPreference's URL in a dialog and hides a progress bar from the dialog layout once
 * the page finishes loading. The layout must contain the IdRes.webView and IdRes.progressBar
 * views. The page is looked up and loaded each time the dialog view is bound, and closing the
 * dialog changes nothing.
 */
package com.garlano.ituner.preference;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.preference.PreferenceDialogFragmentCompat;

import com.garlano.itunerlib.IdRes;

public class WebViewPreferenceDialog extends PreferenceDialogFragmentCompat {

    public ProgressBar progressBar;
    /**
     * The null check covers a finish callback that arrives while no progress bar has been looked
     * up, for example when the layout lacks that view.
     */
    public WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            if (progressBar != null)
                progressBar.setVisibility(View.GONE);
        }
    };

    public static WebViewPreferenceDialog newInstance(String key) {
        WebViewPreferenceDialog fragment = new WebViewPreferenceDialog();
        Bundle b = new Bundle();
        b.putString("key", key);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public void onBindDialogView(View view) {
        super.onBindDialogView(view);
        progressBar = view.findViewById(IdRes.progressBar);

        WebViewPreference pref = (WebViewPreference) getPreference();
        WebView webView = view.findViewById(IdRes.webView);
        // The client is set before loadUrl so that the first page's finish event reaches it and
        // hides the bar.
        webView.setWebViewClient(webViewClient);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(pref.getUrl());
    }

    @Override
    public void onDialogClosed(boolean positiveResult) {
    }

}
