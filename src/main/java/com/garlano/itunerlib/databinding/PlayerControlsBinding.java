/*
 * Binds the player controls layout to typed fields. inflate creates the view tree from
 * LayoutRes.playerControls and passes it to bind. bind looks up each required child by id and
 * builds the binding. All eight children must be present, and the first id not found is reported
 * by its resource name in a NullPointerException. The root is cast to FrameLayout, so the layout's
 * top view must be one.
 */
package com.garlano.itunerlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garlano.ituner.ui.view.RoundedCornersRelative;
import com.garlano.itunerlib.IdRes;
import com.garlano.itunerlib.LayoutRes;

public final class PlayerControlsBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final Button playButton;

  @NonNull
  public final Button nextButton;

  @NonNull
  public final Button previousButton;

  @NonNull
  public final ImageView artworkImage;

  @NonNull
  public final RoundedCornersRelative cardContainer;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  public PlayerControlsBinding(@NonNull FrameLayout rootView, @NonNull Button playButton,
      @NonNull Button nextButton, @NonNull Button previousButton, @NonNull ImageView artworkImage,
      @NonNull RoundedCornersRelative cardContainer, @NonNull ImageView iconImage,
      @NonNull TextView titleText, @NonNull TextView subtitleText) {
    this.rootView = rootView;
    this.playButton = playButton;
    this.nextButton = nextButton;
    this.previousButton = previousButton;
    this.artworkImage = artworkImage;
    this.cardContainer = cardContainer;
    this.iconImage = iconImage;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerControlsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's XML layout params are not resolved against a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerControlsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, and the view is added afterwards, so the returned root is always
    // the inflated view rather than the parent. Passing attachToParent true with a null parent
    // fails at addView.
    View root = inflater.inflate(LayoutRes.playerControls, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups go through ViewBindings.findChildViewById below rootView. Each id is stored in id
   * before its lookup, so the error path knows which one failed.
   */
  @NonNull
  public static PlayerControlsBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives every failed lookup one exit. id still holds the last id tried,
    // which is the missing one when the block is left early.
    missingId: {
      id = IdRes.playButton;
      Button playButton = ViewBindings.findChildViewById(rootView, id);
      if (playButton == null) {
        break missingId;
      }

      id = IdRes.nextButton;
      Button nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = IdRes.previousButton;
      Button previousButton = ViewBindings.findChildViewById(rootView, id);
      if (previousButton == null) {
        break missingId;
      }

      id = IdRes.artworkImage;
      ImageView artworkImage = ViewBindings.findChildViewById(rootView, id);
      if (artworkImage == null) {
        break missingId;
      }

      id = IdRes.cardContainer;
      RoundedCornersRelative cardContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardContainer == null) {
        break missingId;
      }

      id = IdRes.iconImage;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = IdRes.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = IdRes.subtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // Reached only when all eight views were found. The cast throws ClassCastException if the
      // root is not a FrameLayout.
      return new PlayerControlsBinding((FrameLayout) rootView, playButton, nextButton,
          previousButton, artworkImage, cardContainer, iconImage, titleText, subtitleText);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
