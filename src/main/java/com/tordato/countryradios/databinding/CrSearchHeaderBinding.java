package com.tordato.countryradios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tordato.countryradios.R;
import com.tordato.countryradios.base.customviews.ListingTypeView;

/**
 * View binding for the cr_search_header layout: backButton, editText, listingType, btnSettings.
 */
public final class CrSearchHeaderBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageButton backButton;

    @NonNull
    public final EditText editText;

    @NonNull
    public final ListingTypeView listingType;

    @NonNull
    public final ImageButton btnSettings;

    private CrSearchHeaderBinding(@NonNull LinearLayout rootView, @NonNull ImageButton backButton, @NonNull EditText editText, @NonNull ListingTypeView listingType, @NonNull ImageButton btnSettings) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.editText = editText;
        this.listingType = listingType;
        this.btnSettings = btnSettings;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CrSearchHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CrSearchHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.cr_search_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CrSearchHeaderBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.back_button;
            ImageButton backButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.edit_text;
            EditText editText = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (editText == null) {
                break missingId;
            }

            id = R.id.listing_type;
            ListingTypeView listingType = (ListingTypeView) ViewBindings.findChildViewById(rootView, id);
            if (listingType == null) {
                break missingId;
            }

            id = R.id.btn_settings;
            ImageButton btnSettings = (ImageButton) ViewBindings.findChildViewById(rootView, id);
            if (btnSettings == null) {
                break missingId;
            }

            return new CrSearchHeaderBinding((LinearLayout) rootView, backButton, editText, listingType, btnSettings);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
