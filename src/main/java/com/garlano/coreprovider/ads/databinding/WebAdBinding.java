/*
 * Binds the web ad layout, which has a RelativeLayout root holding a progress bar and a WebView
 * that are both required. It follows the same pattern as the native binding: inflate without
 * attaching, optionally add the root to the parent, then bind, where bind throws if either child
 * is missing.
 */
package com.garlano.coreprovider.ads.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garlano.coreprovider.ads.AdLayouts;
import com.garlano.coreprovider.ads.AdViewIds;

/** View binding for the web ad layout. */
public final class WebAdBinding implements ViewBinding {
  public final RelativeLayout rootView;

  public final ProgressBar progressBar;

  public final WebView webView;

  public WebAdBinding(
      RelativeLayout rootView, ProgressBar progressBar, WebView webView) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.webView = webView;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static WebAdBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static WebAdBinding inflate(
      LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflation, so parent must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(AdLayouts.webAd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The progress bar is checked before the WebView, so if both are missing the error reports the
   * progress bar ID.
   */
  public static WebAdBinding bind(View rootView) {
    int id;
    // A break exits to the error path, with id holding the ID whose lookup returned null.
    missingId:
    {
      id = AdViewIds.webProgressBar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = AdViewIds.webView;
      WebView webView = (WebView) ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // Casting to RelativeLayout means a root of another type throws ClassCastException.
      return new WebAdBinding((RelativeLayout) rootView, progressBar, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
