/*
 * Wraps a RelativeLayout row from image_divider_texts, exposing its image, a plain View found
 * under title_view, and title, subtitle and status text views. inflate builds the row against an
 * optional parent and hands it to bind. bind resolves five children in a fixed chain and either
 * returns the binding or throws for the first missing ID. Every field is final and set once in the
 * constructor, so a binding always refers to the same views.
 */
package com.tordato.countryradios.databinding;

import com.tordato.countryradios.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tordato.countryradios.ViewIds;

public final class ImageDividerTextsBinding implements ViewBinding {
    @NonNull
    public final ImageView image;

    @NonNull
    public final RelativeLayout root;

    @NonNull
    public final TextView statusText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView titleText;

    /**
     * Typed only as View, so bind accepts whatever class the title_view element has without a
     * cast.
     */
    @NonNull
    public final View titleView;

    /**
     * After the plain View, the parameters go subtitle, title, status, which is the order in which
     * bind passes subtitle_text, title_text and status_text.
     */
    public ImageDividerTextsBinding(@NonNull RelativeLayout relativeLayout, @NonNull ImageView imageView, @NonNull View view, @NonNull TextView textView, @NonNull TextView textView2, @NonNull TextView textView3) {
        this.root = relativeLayout;
        this.image = imageView;
        this.titleView = view;
        this.subtitleText = textView;
        this.titleText = textView2;
        this.statusText = textView3;
    }

    @NonNull
    public static ImageDividerTextsBinding bind(@NonNull View view) {
        int i = R.id.row_image;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, i);
        if (imageView != null) {
            i = R.id.title_view;
            View viewA = ViewBindings.findChildViewById(view, i);
            if (viewA != null) {
                i = R.id.subtitle_text;
                TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
                if (textView != null) {
                    i = R.id.title_text;
                    TextView textView2 = (TextView) ViewBindings.findChildViewById(view, i);
                    if (textView2 != null) {
                        i = R.id.status_text;
                        TextView textView3 = (TextView) ViewBindings.findChildViewById(view, i);
                        if (textView3 != null) {
                            return new ImageDividerTextsBinding((RelativeLayout) view, imageView, viewA, textView, textView2, textView3);
                        }
                    }
                }
            }
        }
        // Reached only when one lookup in the chain returns null; i then holds that lookup's ID,
        // and getResourceName turns it into the readable resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static ImageDividerTextsBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        View view = layoutInflater.inflate(R.layout.image_divider_texts, viewGroup, false);
        if (z) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return this.root;
    }
}
