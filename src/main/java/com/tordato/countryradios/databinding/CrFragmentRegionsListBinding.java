package com.tordato.countryradios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
 * View binding for the cr_fragment_regions_list layout: header, listView, loadingView, errorView.
 */
public final class CrFragmentRegionsListBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final MainActivityDynamicHeader header;

    @NonNull
    public final RecyclerView listView;

    @NonNull
    public final ProgressBar loadingView;

    @NonNull
    public final TextView errorView;

    private CrFragmentRegionsListBinding(@NonNull LinearLayout rootView, @NonNull MainActivityDynamicHeader header, @NonNull RecyclerView listView, @NonNull ProgressBar loadingView, @NonNull TextView errorView) {
        this.rootView = rootView;
        this.header = header;
        this.listView = listView;
        this.loadingView = loadingView;
        this.errorView = errorView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CrFragmentRegionsListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CrFragmentRegionsListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.cr_fragment_regions_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CrFragmentRegionsListBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.header;
            MainActivityDynamicHeader header = (MainActivityDynamicHeader) ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }

            id = R.id.list_view;
            RecyclerView listView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (listView == null) {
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

            return new CrFragmentRegionsListBinding((LinearLayout) rootView, header, listView, loadingView, errorView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
