/*
 * Holds typed references to a button and two text views inside a ConstraintLayout inflated from
 * the button_two_texts layout. inflate creates the view tree, attaches it to a parent only on
 * request, and passes it to bind. bind looks up each child by ID in a fixed order and either
 * builds the binding or throws, naming the first ID it could not find.
 */
package com.tordato.countryradios.databinding;

import com.tordato.countryradios.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tordato.countryradios.ViewIds;

public final class ButtonTwoTextsBinding implements ViewBinding {
    @NonNull
    public final Button button;

    @NonNull
    public final TextView subtitle;

    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final TextView title;

    /**
     * Argument order matters: the first TextView becomes subtitle and the second becomes title,
     * matching bind passing prompt_subtitle before prompt_title.
     */
    public ButtonTwoTextsBinding(@NonNull ConstraintLayout constraintLayout, @NonNull Button button, @NonNull TextView textView, @NonNull TextView textView2) {
        this.root = constraintLayout;
        this.button = button;
        this.subtitle = textView;
        this.title = textView2;
    }

    @NonNull
    public static ButtonTwoTextsBinding bind(@NonNull View view) {
        // i holds the ID currently being looked up, so when a lookup returns null the exception
        // names exactly that resource; for example, a missing prompt_title leaves i at
        // R.id.prompt_title.
        int i = R.id.prompt_button;
        Button button = (Button) ViewBindings.findChildViewById(view, i);
        if (button != null) {
            i = R.id.prompt_subtitle;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
            if (textView != null) {
                i = R.id.prompt_title;
                TextView textView2 = (TextView) ViewBindings.findChildViewById(view, i);
                if (textView2 != null) {
                    return new ButtonTwoTextsBinding((ConstraintLayout) view, button, textView, textView2);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static ButtonTwoTextsBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // Passing viewGroup with attachToRoot false lets the inflater use the parent's layout
        // parameters and return the ConstraintLayout itself, which bind needs as its root.
        View view = layoutInflater.inflate(R.layout.button_two_texts, viewGroup, false);
        if (z) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.root;
    }
}
