package com.tordato.countryradios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tordato.countryradios.R;

/**
 * View binding for the cr_fragment_search layout: searchBar, progressBar, stationsResultsContainer, podcastsResultsContainer.
 */
public final class CrFragmentSearchBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final CrSearchHeaderBinding searchBar;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final FrameLayout stationsResultsContainer;

    @NonNull
    public final FrameLayout podcastsResultsContainer;

    private CrFragmentSearchBinding(@NonNull LinearLayout rootView, @NonNull CrSearchHeaderBinding searchBar, @NonNull ProgressBar progressBar, @NonNull FrameLayout stationsResultsContainer, @NonNull FrameLayout podcastsResultsContainer) {
        this.rootView = rootView;
        this.searchBar = searchBar;
        this.progressBar = progressBar;
        this.stationsResultsContainer = stationsResultsContainer;
        this.podcastsResultsContainer = podcastsResultsContainer;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CrFragmentSearchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CrFragmentSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.cr_fragment_search, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CrFragmentSearchBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.search_bar;
            View searchBarView = (View) ViewBindings.findChildViewById(rootView, id);
            if (searchBarView == null) {
                break missingId;
            }
            CrSearchHeaderBinding searchBar = CrSearchHeaderBinding.bind(searchBarView);

            id = R.id.progress_bar;
            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.stationsResultsContainer;
            FrameLayout stationsResultsContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (stationsResultsContainer == null) {
                break missingId;
            }

            id = R.id.podcastsResultsContainer;
            FrameLayout podcastsResultsContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (podcastsResultsContainer == null) {
                break missingId;
            }

            return new CrFragmentSearchBinding((LinearLayout) rootView, searchBar, progressBar, stationsResultsContainer, podcastsResultsContainer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
