/*
 * Holds typed references to the six required child views of the card_item layout and to its
 * CardView root, so callers reach them without repeated lookups. inflate builds the layout and
 * hands the root to bind. bind looks up each child by id and throws, naming the resource, at the
 * first one it cannot find; otherwise it wraps all the views in a new instance, so every binding
 * it returns is fully populated.
 */
package com.tordato.countryradios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tordato.countryradios.R;

public final class CardItemBinding implements ViewBinding {
    @NonNull
    public final CardView rootView;

    @NonNull
    public final ImageButton button;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final LinearLayout layout;

    @NonNull
    public final ImageView logoView;

    @NonNull
    public final TextView subtitleView;

    @NonNull
    public final TextView titleView;

    /**
     * Parameter order differs from field order (logoView before titleView, and layout last), so
     * keep call sites matched to this signature, not to the field list.
     */
    public CardItemBinding(@NonNull CardView rootView, @NonNull ImageButton button,
            @NonNull ImageView imageView, @NonNull ImageView logoView, @NonNull TextView titleView,
            @NonNull TextView subtitleView, @NonNull LinearLayout layout) {
        this.rootView = rootView;
        this.button = button;
        this.imageView = imageView;
        this.logoView = logoView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.layout = layout;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static CardItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach set to false still gives the root layout params from parent.
        // The optional addView below then appends it as parent's last child, and bind always
        // receives the inflated root, never parent.
        View root = inflater.inflate(R.layout.card_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CardItemBinding bind(@NonNull View rootView) {
        int id;
        // Each step sets id before its lookup, so when a break leaves the block id names the first
        // view not found, and later ids are never checked. For example, if card_button and
        // image_view exist but logo_view does not, id is R.id.logo_view at the break.
        missingId: {
            id = R.id.card_button;
            ImageButton button = (ImageButton) ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            id = R.id.image_view;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.logo_view;
            ImageView logoView = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (logoView == null) {
                break missingId;
            }

            id = R.id.card_title_view;
            TextView titleView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            id = R.id.subtitle_view;
            TextView subtitleView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (subtitleView == null) {
                break missingId;
            }

            id = R.id.layout;
            LinearLayout layout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (layout == null) {
                break missingId;
            }

            // rootView must itself be a CardView; otherwise this cast throws ClassCastException
            // even when every child was found.
            return new CardItemBinding((CardView) rootView, button, imageView, logoView, titleView,
                    subtitleView, layout);
        }
        // getResourceName gives the full package:type/name form, so the message identifies the
        // view by its layout name rather than by a raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
