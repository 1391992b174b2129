/*
 * Binds an existing FrameLayout to the single ImageView with ID frame_image, giving callers a
 * typed image field and the frame as root.
 */
package com.tordato.countryradios.databinding;

import com.tordato.countryradios.R;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tordato.countryradios.ViewIds;

public final class ImageFrameBinding implements ViewBinding {

    @NonNull
    public final ImageView image;

    @NonNull
    public final FrameLayout root;

    public ImageFrameBinding(@NonNull FrameLayout frameLayout, @NonNull ImageView imageView) {
        this.root = frameLayout;
        this.image = imageView;
    }

    @NonNull
    public static ImageFrameBinding bind(@NonNull View view) {
        // With only one lookup, i never changes, so the failure message always names frame_image.
        int i = R.id.frame_image;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, i);
        if (imageView != null) {
            // view is the root itself and must be a FrameLayout, or this cast throws
            // ClassCastException.
            return new ImageFrameBinding((FrameLayout) view, imageView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return this.root;
    }
}
