package com.tordato.countryradios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tordato.countryradios.R;
import com.tordato.countryradios.base.customviews.MainActivityDynamicHeader;

/**
 * View binding for the cr_fragment_list_with_stations_count layout: header, backButton, title, recyclerView, loadingView, errorView.
 */
public final class CrFragmentListWithStationsCountBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final MainActivityDynamicHeader header;

    @NonNull
    public final ImageButton backButton;

    @NonNull
    public final TextView title;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final ProgressBar loadingView;

    @NonNull
    public final TextView errorView;

    private CrFragmentListWithStationsCountBinding(@NonNull LinearLayout rootView, @NonNull MainActivityDynamicHeader header, @NonNull ImageButton backButton, @NonNull TextView title, @NonNull RecyclerView recyclerView, @NonNull ProgressBar loadingView, @NonNull TextView errorView) {
        this.rootView = rootView;
        this.header = header;
        this.backButton = backButton;
        this.title = title;
        this.recyclerView = recyclerView;
        this.loadingView = loadingView;
        this.errorView = errorView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CrFragmentListWithStationsCountBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CrFragmentListWithStationsCountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.cr_fragment_list_with_stations_count, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CrFragmentListWithStationsCountBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.header;
            MainActivityDynamicHeader header = (MainActivityDynamicHeader) ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }

            id = R.id.back_button;
            ImageButton backButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.recycler_view;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.loading_view;
            ProgressBar loadingView = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (loadingView == null) {
                break missingId;
            }

            id = R.id.error_view;
            TextView errorView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (errorView == null) {
                break missingId;
            }

            return new CrFragmentListWithStationsCountBinding((LinearLayout) rootView, header, backButton, title, recyclerView, loadingView, errorView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
