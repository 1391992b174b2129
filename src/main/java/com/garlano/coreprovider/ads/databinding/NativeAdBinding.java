/*
 * Binds the native ad layout by inflating it and then locating eleven required child views by ID.
 * If any of them is missing, binding fails. The inflate overloads always inflate without
 * attaching, add the root to the parent themselves when asked, and then pass the root to bind.
 * bind either returns a fully populated binding or throws, so every field of a constructed
 * instance is non-null when it comes from bind.
 */
package com.garlano.coreprovider.ads.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garlano.coreprovider.ads.AdLayouts;
import com.garlano.coreprovider.ads.AdViewIds;

/** View binding for the native ad layout. */
public final class NativeAdBinding implements ViewBinding {
  public final FrameLayout rootView;

  public final Button primaryButton;

  public final Button secondaryButton;

  public final LinearLayout topContainer;

  public final LinearLayout bottomContainer;

  public final ImageView iconView;

  public final ProgressBar progressBar;

  public final TextView titleText;

  public final TextView bodyText;

  public final TextView advertiserText;

  public final TextView priceText;

  public final TextView storeText;

  public NativeAdBinding(
      FrameLayout rootView,
      Button primaryButton,
      Button secondaryButton,
      LinearLayout topContainer,
      LinearLayout bottomContainer,
      ImageView iconView,
      ProgressBar progressBar,
      TextView titleText,
      TextView bodyText,
      TextView advertiserText,
      TextView priceText,
      TextView storeText) {
    this.rootView = rootView;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.topContainer = topContainer;
    this.bottomContainer = bottomContainer;
    this.iconView = iconView;
    this.progressBar = progressBar;
    this.titleText = titleText;
    this.bodyText = bodyText;
    this.advertiserText = advertiserText;
    this.priceText = priceText;
    this.storeText = storeText;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout params are not taken from any container.
   */
  public static NativeAdBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static NativeAdBinding inflate(
      LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false for attaching, so that inflate returns the layout root itself
    // and not the parent. attachToParent then adds the root manually, which requires a non-null
    // parent whenever it is true.
    View root = inflater.inflate(AdLayouts.nativeAd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the children in a fixed order and stops at the first one that is missing, so the
   * error always names the earliest missing ID in that order.
   */
  public static NativeAdBinding bind(View rootView) {
    int id;
    // Breaking out of this labeled block skips the return and lands on the error path, with id
    // still holding the ID that failed the lookup.
    missingId:
    {
      id = AdViewIds.primaryButton;
      Button primaryButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = AdViewIds.secondaryButton;
      Button secondaryButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = AdViewIds.topContainer;
      LinearLayout topContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (topContainer == null) {
        break missingId;
      }

      id = AdViewIds.bottomContainer;
      LinearLayout bottomContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (bottomContainer == null) {
        break missingId;
      }

      id = AdViewIds.iconView;
      ImageView iconView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = AdViewIds.nativeProgressBar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = AdViewIds.titleText;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = AdViewIds.bodyText;
      TextView bodyText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (bodyText == null) {
        break missingId;
      }

      id = AdViewIds.advertiserText;
      TextView advertiserText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (advertiserText == null) {
        break missingId;
      }

      id = AdViewIds.priceText;
      TextView priceText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = AdViewIds.storeText;
      TextView storeText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (storeText == null) {
        break missingId;
      }

      // The root is cast to FrameLayout here, so binding a root of any other type throws
      // ClassCastException instead of the missing-view error.
      return new NativeAdBinding(
          (FrameLayout) rootView,
          primaryButton,
          secondaryButton,
          topContainer,
          bottomContainer,
          iconView,
          progressBar,
          titleText,
          bodyText,
          advertiserText,
          priceText,
          storeText);
    }
    // Turns the failing numeric ID into its full resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
