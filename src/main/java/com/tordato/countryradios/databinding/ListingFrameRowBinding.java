/*
 * Binds a RelativeLayout row from listing_frame_row to two image buttons, a FrameLayout container,
 * a ListingTypeView and a nested SearchBarBinding built from the listing_content child. inflate
 * creates the row against an optional parent and calls bind. bind checks five IDs in a fixed order
 * and, only after all are found, binds the content view through SearchBarBinding.bind, so any
 * lookups that binding performs happen last. If any of the five IDs is missing, bind raises an
 * exception naming it.
 */
package com.tordato.countryradios.databinding;

import com.tordato.countryradios.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tordato.countryradios.ViewIds;
import com.tordato.countryradios.base.customviews.ListingTypeView;

public final class ListingFrameRowBinding implements ViewBinding {
    @NonNull
    public final AppCompatImageButton actionButton;

    @NonNull
    public final ImageButton button;

    /**
     * A child binding rather than a single view, created from the view found under
     * listing_content.
     */
    @NonNull
    public final SearchBarBinding content;

    @NonNull
    public final FrameLayout frame;

    @NonNull
    public final ListingTypeView listingType;

    @NonNull
    public final RelativeLayout root;

    /**
     * Parameter order is button, action button, frame, listing type, content, which matches the
     * order in which bind looks them up.
     */
    public ListingFrameRowBinding(@NonNull RelativeLayout relativeLayout, @NonNull ImageButton imageButton, @NonNull AppCompatImageButton appCompatImageButton, @NonNull FrameLayout frameLayout, @NonNull ListingTypeView listingTypeView, @NonNull SearchBarBinding searchBarBinding) {
        this.root = relativeLayout;
        this.button = imageButton;
        this.actionButton = appCompatImageButton;
        this.frame = frameLayout;
        this.listingType = listingTypeView;
        this.content = searchBarBinding;
    }

    @NonNull
    public static ListingFrameRowBinding bind(@NonNull View view) {
        // listing_button is expected to be an ImageButton and listing_action_button an
        // AppCompatImageButton; a view of another class under either ID fails its cast.
        int i = R.id.listing_button;
        ImageButton imageButton = (ImageButton) ViewBindings.findChildViewById(view, i);
        if (imageButton != null) {
            i = R.id.listing_action_button;
            AppCompatImageButton appCompatImageButton = (AppCompatImageButton) ViewBindings.findChildViewById(view, i);
            if (appCompatImageButton != null) {
                i = R.id.listing_container;
                FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, i);
                if (frameLayout != null) {
                    i = R.id.listing_type;
                    ListingTypeView listingTypeView = (ListingTypeView) ViewBindings.findChildViewById(view, i);
                    if (listingTypeView != null) {
                        i = R.id.listing_content;
                        // Kept as a plain View because it is not stored directly but handed to
                        // SearchBarBinding.bind.
                        View viewA = ViewBindings.findChildViewById(view, i);
                        if (viewA != null) {
                            return new ListingFrameRowBinding((RelativeLayout) view, imageButton, appCompatImageButton, frameLayout, listingTypeView, SearchBarBinding.bind(viewA));
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static ListingFrameRowBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        View view = layoutInflater.inflate(R.layout.listing_frame_row, viewGroup, false);
        if (z) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return this.root;
    }
}
