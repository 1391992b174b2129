/*
 * Binds an already-inflated FrameLayout to its TextClock and label text view so callers can reach
 * both through final fields. bind checks the clock first and then the label, throwing with the
 * resource name of the first one absent. getRoot returns the FrameLayout passed in.
 */
package com.tordato.countryradios.databinding;

import com.tordato.countryradios.R;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextClock;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tordato.countryradios.ViewIds;

public final class ClockTextBinding implements ViewBinding {

    @NonNull
    public final TextClock clock;

    @NonNull
    public final AppCompatTextView label;

    @NonNull
    public final FrameLayout root;

    public ClockTextBinding(@NonNull FrameLayout frameLayout, @NonNull TextClock textClock, @NonNull AppCompatTextView appCompatTextView) {
        this.root = frameLayout;
        this.clock = textClock;
        this.label = appCompatTextView;
    }

    @NonNull
    public static ClockTextBinding bind(@NonNull View view) {
        int i = R.id.clock;
        TextClock textClock = (TextClock) ViewBindings.findChildViewById(view, i);
        if (textClock != null) {
            // Reusing i means that when the clock is found but the label is not, the error names
            // clock_label rather than clock.
            i = R.id.clock_label;
            AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(view, i);
            if (appCompatTextView != null) {
                // The root must really be a FrameLayout; any other view type fails this cast with
                // a ClassCastException.
                return new ClockTextBinding((FrameLayout) view, textClock, appCompatTextView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return this.root;
    }
}
