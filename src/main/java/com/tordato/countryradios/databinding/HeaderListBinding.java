/*
 * Wraps the header_list layout: a ConstraintLayout root holding a MainActivityDynamicHeader, a
 * ProgressBar, a RecyclerView and a title TextView. inflate creates the layout and passes the root
 * to bind. bind resolves the four children by id in a fixed order and either returns a complete
 * binding or throws, naming the first id it failed to find.
 */
package com.tordato.countryradios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tordato.countryradios.R;
import com.tordato.countryradios.base.customviews.MainActivityDynamicHeader;

public final class HeaderListBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final MainActivityDynamicHeader header;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView titleView;

    public HeaderListBinding(@NonNull ConstraintLayout rootView,
            @NonNull MainActivityDynamicHeader header, @NonNull ProgressBar progressBar,
            @NonNull RecyclerView recyclerView, @NonNull TextView titleView) {
        this.rootView = rootView;
        this.header = header;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.titleView = titleView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HeaderListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is inflated unattached but with parent's layout params; it is attached only by
        // the explicit addView, and only when requested.
        View root = inflater.inflate(R.layout.header_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HeaderListBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run header, progress_bar, recycler_view, title_view. The first null breaks out
        // with id still holding that view's id: a layout lacking only recycler_view fails with
        // R.id.recycler_view, and title_view is never checked.
        missingId: {
            id = R.id.header;
            // The view found under R.id.header must be a MainActivityDynamicHeader, or this cast
            // throws ClassCastException instead of reaching the missing-view path.
            MainActivityDynamicHeader header = (MainActivityDynamicHeader) ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }

            id = R.id.progress_bar;
            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.recycler_view;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.title_view;
            TextView titleView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            // rootView is cast to ConstraintLayout, so bind only accepts the layout's own root,
            // not some other parent that happens to contain these ids.
            return new HeaderListBinding((ConstraintLayout) rootView, header, progressBar, recyclerView,
                    titleView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
