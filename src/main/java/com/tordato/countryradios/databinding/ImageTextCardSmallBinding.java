/*
 * Gives typed access to a CardView inflated from image_text_card_small, which holds one image and
 * one text view. inflate builds the card and calls bind. bind finds item_image and then
 * item_text2, and either constructs the binding or throws naming the first missing ID.
 */
package com.tordato.countryradios.databinding;

import com.tordato.countryradios.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tordato.countryradios.ViewIds;

public final class ImageTextCardSmallBinding implements ViewBinding {
    @NonNull
    public final CardView root;

    @NonNull
    public final ImageView image;

    /**
     * Filled from the view with ID item_text2, the only text lookup bind performs.
     */
    @NonNull
    public final TextView title;

    public ImageTextCardSmallBinding(@NonNull CardView cardView, @NonNull ImageView imageView, @NonNull TextView textView) {
        this.root = cardView;
        this.image = imageView;
        this.title = textView;
    }

    @NonNull
    public static ImageTextCardSmallBinding bind(@NonNull View view) {
        int i = R.id.item_image;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, i);
        if (imageView != null) {
            i = R.id.item_text2;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
            if (textView != null) {
                // The root view itself becomes root and must be a CardView for this cast to
                // succeed.
                return new ImageTextCardSmallBinding((CardView) view, imageView, textView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static ImageTextCardSmallBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        View view = layoutInflater.inflate(R.layout.image_text_card_small, viewGroup, false);
        if (z) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return this.root;
    }
}
