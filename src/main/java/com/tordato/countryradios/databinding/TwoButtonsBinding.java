/*
 * Binds two ImageButtons from the two_buttons layout. The layout is inflated straight into the
 * given parent, so parent itself serves as the binding root. bind searches rootView's descendants
 * for first_button, then second_button, and throws, naming whichever is missing first.
 */
package com.tordato.countryradios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tordato.countryradios.R;

public final class TwoButtonsBinding implements ViewBinding {
    @NonNull
    public final View rootView;

    @NonNull
    public final ImageButton firstButton;

    @NonNull
    public final ImageButton secondButton;

    public TwoButtonsBinding(@NonNull View rootView, @NonNull ImageButton firstButton,
            @NonNull ImageButton secondButton) {
        this.rootView = rootView;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static TwoButtonsBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // A null parent is turned into a NullPointerException with the message "parent" before
        // inflation, because the views are both added to parent and bound from it.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // This two-argument inflate attaches the inflated views to parent. bind then receives
        // parent rather than the inflated view, so getRoot returns the caller's own ViewGroup.
        inflater.inflate(R.layout.two_buttons, parent);
        return bind(parent);
    }

    @NonNull
    public static TwoButtonsBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.first_button;
            ImageButton firstButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
            if (firstButton == null) {
                break missingId;
            }

            id = R.id.second_button;
            ImageButton secondButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
            if (secondButton == null) {
                break missingId;
            }

            return new TwoButtonsBinding(rootView, firstButton, secondButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
