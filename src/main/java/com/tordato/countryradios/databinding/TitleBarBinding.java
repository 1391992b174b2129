/*
 * Resolves a title bar's RelativeLayout root into its title TextView, ImageButton and FrameLayout
 * container for direct access. Only bind is offered, and it takes an already inflated view. It
 * checks the three ids in order and throws, naming the first one missing; otherwise it returns a
 * populated binding.
 */
package com.tordato.countryradios.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tordato.countryradios.R;

public final class TitleBarBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final ImageButton button;

    @NonNull
    public final FrameLayout container;

    @NonNull
    public final TextView titleView;

    public TitleBarBinding(@NonNull RelativeLayout rootView, @NonNull TextView titleView,
            @NonNull ImageButton button, @NonNull FrameLayout container) {
        this.rootView = rootView;
        this.titleView = titleView;
        this.button = button;
        this.container = container;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TitleBarBinding bind(@NonNull View rootView) {
        int id;
        // Checks run bar_title_view, bar_button, container. A tree without bar_button fails on
        // that id, and container is never looked up.
        missingId: {
            id = R.id.bar_title_view;
            TextView titleView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            id = R.id.bar_button;
            ImageButton button = (ImageButton) ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            id = R.id.container;
            FrameLayout container = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            // rootView must be a RelativeLayout; any other root type throws ClassCastException
            // here once all three children exist.
            return new TitleBarBinding((RelativeLayout) rootView, titleView, button, container);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
