/*
 * Wraps a RelativeLayout from radio_item_actions, exposing an image, a close ImageButton, a play
 * Button, and title, subtitle and status text views. inflate inflates the layout with an optional
 * parent and calls bind. bind walks six IDs from radio_image to radio_status, nesting each check
 * inside the previous one. Only when every lookup returns a view is the binding built; otherwise
 * the exception names the ID held in i at the failing step.
 */
package com.tordato.countryradios.databinding;

import com.tordato.countryradios.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tordato.countryradios.ViewIds;

public final class RadioItemActionsBinding implements ViewBinding {
    @NonNull
    public final ImageButton closeButton;

    @NonNull
    public final ImageView image;

    @NonNull
    public final RelativeLayout root;

    @NonNull
    public final Button playButton;

    @NonNull
    public final TextView statusText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView titleText;

    /**
     * Argument order is image, close button, play button, title, subtitle, status; bind passes
     * them in exactly the order it looked them up.
     */
    public RadioItemActionsBinding(@NonNull RelativeLayout relativeLayout, @NonNull ImageView imageView, @NonNull ImageButton imageButton, @NonNull Button button, @NonNull TextView textView, @NonNull TextView textView2, @NonNull TextView textView3) {
        this.root = relativeLayout;
        this.image = imageView;
        this.closeButton = imageButton;
        this.playButton = button;
        this.titleText = textView;
        this.subtitleText = textView2;
        this.statusText = textView3;
    }

    @NonNull
    public static RadioItemActionsBinding bind(@NonNull View view) {
        int i = R.id.radio_image;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, i);
        if (imageView != null) {
            // The close button must be an ImageButton and the play button a Button; a different
            // class under either ID fails its cast.
            i = R.id.radio_close_button;
            ImageButton imageButton = (ImageButton) ViewBindings.findChildViewById(view, i);
            if (imageButton != null) {
                i = R.id.radio_play_button;
                Button button = (Button) ViewBindings.findChildViewById(view, i);
                if (button != null) {
                    i = R.id.radio_title;
                    TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
                    if (textView != null) {
                        i = R.id.radio_subtitle;
                        TextView textView2 = (TextView) ViewBindings.findChildViewById(view, i);
                        if (textView2 != null) {
                            i = R.id.radio_status;
                            TextView textView3 = (TextView) ViewBindings.findChildViewById(view, i);
                            if (textView3 != null) {
                                return new RadioItemActionsBinding((RelativeLayout) view, imageView, imageButton, button, textView, textView2, textView3);
                            }
                        }
                    }
                }
            }
        }
        // For example, a layout with radio_image, radio_close_button and radio_play_button but no
        // radio_title stops at the fourth check, and the message names radio_title.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static RadioItemActionsBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // Inflating with attachToRoot false returns the RelativeLayout itself, which bind needs as
        // its root; attaching is then done explicitly, and only when z is true.
        View view = layoutInflater.inflate(R.layout.radio_item_actions, viewGroup, false);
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
