/*
 * Gives typed access to a CardView from image_text_card and to its image, title and subtitle
 * views. inflate inflates the card with the optional parent for layout parameters, attaches it
 * only on request, and delegates to bind. bind resolves card_image, card_title and card_subtitle
 * in that order and throws on the first one absent.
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

public final class ImageTextCardBinding implements ViewBinding {
    @NonNull
    public final CardView root;

    @NonNull
    public final ImageView image;

    @NonNull
    public final TextView subtitle;

    @NonNull
    public final TextView title;

    /**
     * The first TextView is stored as title and the second as subtitle, matching bind passing
     * card_title before card_subtitle.
     */
    public ImageTextCardBinding(@NonNull CardView cardView, @NonNull ImageView imageView, @NonNull TextView textView, @NonNull TextView textView2) {
        this.root = cardView;
        this.image = imageView;
        this.title = textView;
        this.subtitle = textView2;
    }

    @NonNull
    public static ImageTextCardBinding bind(@NonNull View view) {
        int i = R.id.card_image;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, i);
        if (imageView != null) {
            i = R.id.card_title;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
            if (textView != null) {
                i = R.id.card_subtitle;
                TextView textView2 = (TextView) ViewBindings.findChildViewById(view, i);
                if (textView2 != null) {
                    return new ImageTextCardBinding((CardView) view, imageView, textView, textView2);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static ImageTextCardBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // Passing viewGroup with attachToRoot false lets the inflater size the card with the
        // parent's layout parameters without adding it; when z is true, viewGroup must be
        // non-null, because addView is then called on it.
        View view = layoutInflater.inflate(R.layout.image_text_card, viewGroup, false);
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
