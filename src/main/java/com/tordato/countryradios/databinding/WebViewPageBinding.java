/*
 * Binds a ConstraintLayout page from web_view_page to an ImageButton, a ProgressBar and a WebView.
 * The one-argument inflate forwards to the three-argument form with no parent. The three-argument
 * form inflates the layout, attaches it only on request and calls bind. bind looks up web_button,
 * web_progress and web_view in order and throws with the name of the first missing one.
 */
package com.tordato.countryradios.databinding;

import com.tordato.countryradios.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tordato.countryradios.ViewIds;

public final class WebViewPageBinding implements ViewBinding {
    @NonNull
    public final ImageButton button;

    @NonNull
    public final ProgressBar progress;

    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final WebView webView;

    public WebViewPageBinding(@NonNull ConstraintLayout constraintLayout, @NonNull ImageButton imageButton, @NonNull ProgressBar progressBar, @NonNull WebView webView) {
        this.root = constraintLayout;
        this.button = imageButton;
        this.progress = progressBar;
        this.webView = webView;
    }

    @NonNull
    public static WebViewPageBinding bind(@NonNull View view) {
        int i = R.id.web_button;
        ImageButton imageButton = (ImageButton) ViewBindings.findChildViewById(view, i);
        if (imageButton != null) {
            i = R.id.web_progress;
            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, i);
            if (progressBar != null) {
                i = R.id.web_view;
                WebView webView = (WebView) ViewBindings.findChildViewById(view, i);
                if (webView != null) {
                    // The root must be a ConstraintLayout for this cast to succeed.
                    return new WebViewPageBinding((ConstraintLayout) view, imageButton, progressBar, webView);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static WebViewPageBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // With no parent, the inflated page is returned unattached, which leaves the caller to
        // place getRoot somewhere.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static WebViewPageBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // z true requires a non-null viewGroup, because addView is then called on it; only this
        // form can attach the page.
        View view = layoutInflater.inflate(R.layout.web_view_page, viewGroup, false);
        if (z) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.root;
    }
}
