package com.tordato.countryradios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tordato.countryradios.R;

/**
 * View binding for the fragment_near_me layout: recyclerView, progress, promptContainer, promptText, locationButton, snackbarAnchor.
 */
public final class FragmentNearMeBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final ProgressBar progress;

    @NonNull
    public final LinearLayout promptContainer;

    @NonNull
    public final TextView promptText;

    @NonNull
    public final Button locationButton;

    @NonNull
    public final View snackbarAnchor;

    private FragmentNearMeBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView recyclerView, @NonNull ProgressBar progress, @NonNull LinearLayout promptContainer, @NonNull TextView promptText, @NonNull Button locationButton, @NonNull View snackbarAnchor) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.progress = progress;
        this.promptContainer = promptContainer;
        this.promptText = promptText;
        this.locationButton = locationButton;
        this.snackbarAnchor = snackbarAnchor;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentNearMeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentNearMeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_near_me, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentNearMeBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.recycler_view;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.progress;
            ProgressBar progress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }

            id = R.id.prompt_container;
            LinearLayout promptContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (promptContainer == null) {
                break missingId;
            }

            id = R.id.prompt_text;
            TextView promptText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (promptText == null) {
                break missingId;
            }

            id = R.id.location_button;
            Button locationButton = (Button) ViewBindings.findChildViewById(rootView, id);
            if (locationButton == null) {
                break missingId;
            }

            id = R.id.snackbar_anchor;
            View snackbarAnchor = (View) ViewBindings.findChildViewById(rootView, id);
            if (snackbarAnchor == null) {
                break missingId;
            }

            return new FragmentNearMeBinding((FrameLayout) rootView, recyclerView, progress, promptContainer, promptText, locationButton, snackbarAnchor);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
