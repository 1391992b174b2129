/*
 * Gives typed access to a CardView from image_two_text_card with an image and two text views.
 * inflate inflates the card against an optional parent and passes it to bind. bind looks up
 * item_image, item_text1 and item_text2 in turn and builds the binding only when all three are
 * found; otherwise it throws with the name of the first missing ID.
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

public final class ImageTwoTextCardBinding implements ViewBinding {
    @NonNull
    public final CardView root;

    @NonNull
    public final ImageView image;

    @NonNull
    public final TextView subtitle;

    @NonNull
    public final TextView title;

    /**
     * item_text1 arrives as the first TextView and becomes title; item_text2 arrives second and
     * becomes subtitle.
     */
    public ImageTwoTextCardBinding(@NonNull CardView cardView, @NonNull ImageView imageView, @NonNull TextView textView, @NonNull TextView textView2) {
        this.root = cardView;
        this.image = imageView;
        this.title = textView;
        this.subtitle = textView2;
    }

    @NonNull
    public static ImageTwoTextCardBinding bind(@NonNull View view) {
        int i = R.id.item_image;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, i);
        if (imageView != null) {
            i = R.id.item_text1;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
            if (textView != null) {
                i = R.id.item_text2;
                TextView textView2 = (TextView) ViewBindings.findChildViewById(view, i);
                if (textView2 != null) {
                    return new ImageTwoTextCardBinding((CardView) view, imageView, textView, textView2);
                }
            }
        }
        // For example, if item_image and item_text1 exist but item_text2 does not, i was last set
        // to item_text2 and the message names that resource.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static ImageTwoTextCardBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        View view = layoutInflater.inflate(R.layout.image_two_text_card, viewGroup, false);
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
