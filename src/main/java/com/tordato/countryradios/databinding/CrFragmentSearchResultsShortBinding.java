package com.tordato.countryradios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tordato.countryradios.R;

/**
 * View binding for the cr_fragment_search_results_short layout: headerText, messageView, retryButton, resultsList.
 */
public final class CrFragmentSearchResultsShortBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView headerText;

    @NonNull
    public final TextView messageView;

    @NonNull
    public final Button retryButton;

    @NonNull
    public final RecyclerView resultsList;

    private CrFragmentSearchResultsShortBinding(@NonNull LinearLayout rootView, @NonNull TextView headerText, @NonNull TextView messageView, @NonNull Button retryButton, @NonNull RecyclerView resultsList) {
        this.rootView = rootView;
        this.headerText = headerText;
        this.messageView = messageView;
        this.retryButton = retryButton;
        this.resultsList = resultsList;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CrFragmentSearchResultsShortBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CrFragmentSearchResultsShortBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.cr_fragment_search_results_short, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CrFragmentSearchResultsShortBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.header_text;
            TextView headerText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (headerText == null) {
                break missingId;
            }

            id = R.id.message_view;
            TextView messageView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (messageView == null) {
                break missingId;
            }

            id = R.id.retryButton;
            Button retryButton = (Button) ViewBindings.findChildViewById(rootView, id);
            if (retryButton == null) {
                break missingId;
            }

            id = R.id.results_list;
            RecyclerView resultsList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (resultsList == null) {
                break missingId;
            }

            return new CrFragmentSearchResultsShortBinding((LinearLayout) rootView, headerText, messageView, retryButton, resultsList);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
