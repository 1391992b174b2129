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
 * View binding for the cr_fragment_world_playables layout: header, progressBar, emptyText, recyclerView.
 */
public final class CrFragmentWorldPlayablesBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final MainActivityDynamicHeader header;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TextView emptyText;

    @NonNull
    public final RecyclerView recyclerView;

    private CrFragmentWorldPlayablesBinding(@NonNull LinearLayout rootView, @NonNull MainActivityDynamicHeader header, @NonNull ProgressBar progressBar, @NonNull TextView emptyText, @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.header = header;
        this.progressBar = progressBar;
        this.emptyText = emptyText;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CrFragmentWorldPlayablesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CrFragmentWorldPlayablesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.cr_fragment_world_playables, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CrFragmentWorldPlayablesBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.header;
            MainActivityDynamicHeader header = (MainActivityDynamicHeader) ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }

            id = R.id.progress_bar;
            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.emptyText;
            TextView emptyText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (emptyText == null) {
                break missingId;
            }

            id = R.id.recycler_view;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            return new CrFragmentWorldPlayablesBinding((LinearLayout) rootView, header, progressBar, emptyText, recyclerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
