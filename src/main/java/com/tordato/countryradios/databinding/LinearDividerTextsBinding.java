/*
 * Wraps a RelativeLayout row from linear_divider_texts, exposing a LinearLayout, a plain View
 * under title_view, and title, subtitle and status text views. inflate inflates the row with an
 * optional parent for layout parameters, attaches it when asked and calls bind. bind resolves
 * row_layout, title_view, subtitle_text, title_text and status_text in that order and throws on
 * the first that is missing, so a returned binding has every field non-null.
 */
package com.tordato.countryradios.databinding;

import com.tordato.countryradios.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tordato.countryradios.ViewIds;

public final class LinearDividerTextsBinding implements ViewBinding {
    @NonNull
    public final LinearLayout layout;

    @NonNull
    public final RelativeLayout root;

    @NonNull
    public final TextView statusText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final View titleView;

    /**
     * After the plain View, the parameters run subtitle, title, status, so callers of the
     * constructor must pass the text views in that order rather than title first.
     */
    public LinearDividerTextsBinding(@NonNull RelativeLayout relativeLayout, @NonNull LinearLayout linearLayout, @NonNull View view, @NonNull TextView textView, @NonNull TextView textView2, @NonNull TextView textView3) {
        this.root = relativeLayout;
        this.layout = linearLayout;
        this.titleView = view;
        this.subtitleText = textView;
        this.titleText = textView2;
        this.statusText = textView3;
    }

    @NonNull
    public static LinearDividerTextsBinding bind(@NonNull View view) {
        int i = R.id.row_layout;
        LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, i);
        if (linearLayout != null) {
            i = R.id.title_view;
            // No cast is applied here, so this lookup only requires that some view carries the
            // title_view ID.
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
                            return new LinearDividerTextsBinding((RelativeLayout) view, linearLayout, viewA, textView, textView2, textView3);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static LinearDividerTextsBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // attachToRoot is false here so that the returned view is the inflated row itself, which
        // bind needs; attaching is done explicitly below, and z true requires a non-null
        // viewGroup.
        View view = layoutInflater.inflate(R.layout.linear_divider_texts, viewGroup, false);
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
