/*
 * Gives typed access to the toolbar_list layout: a ConstraintLayout root with a ProgressBar, a
 * RecyclerView, a Toolbar and a title TextView. inflate creates the layout unattached, optionally
 * appends it to parent, and passes it to bind. bind looks up the four ids in order and throws,
 * naming the first one absent.
 */
package com.tordato.countryradios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tordato.countryradios.R;

public final class ToolbarListBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView titleView;

    public ToolbarListBinding(@NonNull ConstraintLayout rootView,
            @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerView,
            @NonNull Toolbar toolbar, @NonNull TextView titleView) {
        this.rootView = rootView;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
        this.titleView = titleView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ToolbarListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent supplies layout params here even when attachToParent is false; when it is true,
        // addView appends the root as parent's last child.
        View root = inflater.inflate(R.layout.toolbar_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ToolbarListBinding bind(@NonNull View rootView) {
        int id;
        // id tracks each step, so a tree missing only toolbar_title_view breaks with that id after
        // the other three were found.
        missingId: {
            id = R.id.toolbar_progress_bar;
            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.toolbar_recycler_view;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.toolbar;
            // The view under R.id.toolbar must be the AppCompat Toolbar; a platform Toolbar with
            // this id would fail the cast with ClassCastException.
            Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.toolbar_title_view;
            TextView titleView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout, so a different root type throws even when all
            // four children were found.
            return new ToolbarListBinding((ConstraintLayout) rootView, progressBar, recyclerView,
                    toolbar, titleView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
