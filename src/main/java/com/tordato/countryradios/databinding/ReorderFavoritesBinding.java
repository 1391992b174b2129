package com.tordato.countryradios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tordato.countryradios.R;

/**
 * View binding for the reorder_favorites layout: backButton, saveButton, recyclerView.
 */
public final class ReorderFavoritesBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageButton backButton;

    @NonNull
    public final Button saveButton;

    @NonNull
    public final RecyclerView recyclerView;

    private ReorderFavoritesBinding(@NonNull LinearLayout rootView, @NonNull ImageButton backButton, @NonNull Button saveButton, @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.saveButton = saveButton;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ReorderFavoritesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ReorderFavoritesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.reorder_favorites, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ReorderFavoritesBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.back_button;
            ImageButton backButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.save_button;
            Button saveButton = (Button) ViewBindings.findChildViewById(rootView, id);
            if (saveButton == null) {
                break missingId;
            }

            id = R.id.recycler_view;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            return new ReorderFavoritesBinding((LinearLayout) rootView, backButton, saveButton, recyclerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
