package com.tordato.countryradios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tordato.countryradios.R;
import com.tordato.countryradios.base.customviews.MainActivityDynamicHeader;

/**
 * View binding for the favorites_recents layout: header.
 */
public final class FavoritesRecentsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final MainActivityDynamicHeader header;

    private FavoritesRecentsBinding(@NonNull LinearLayout rootView, @NonNull MainActivityDynamicHeader header) {
        this.rootView = rootView;
        this.header = header;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FavoritesRecentsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FavoritesRecentsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.favorites_recents, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FavoritesRecentsBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.header;
            MainActivityDynamicHeader header = (MainActivityDynamicHeader) ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }

            return new FavoritesRecentsBinding((LinearLayout) rootView, header);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
