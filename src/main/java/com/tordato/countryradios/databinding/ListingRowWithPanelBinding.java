/*
 * Binds a RelativeLayout row from listing_row_with_panel to two image buttons, a LinearLayout
 * container, a ListingTypeView and a nested TitleBarBinding built from the listing_content child.
 * It uses the same ID chain as ListingFrameRowBinding, but here the view under listing_container
 * must be a LinearLayout, and the content is bound as a title bar. inflate inflates against an
 * optional parent and delegates to bind, which throws naming the first of the five IDs it cannot
 * find.
 */
package com.tordato.countryradios.databinding;

import com.tordato.countryradios.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tordato.countryradios.ViewIds;
import com.tordato.countryradios.base.customviews.ListingTypeView;

public final class ListingRowWithPanelBinding implements ViewBinding {
    @NonNull
    public final AppCompatImageButton actionButton;

    @NonNull
    public final ImageButton button;

    /**
     * Built by TitleBarBinding.bind from the listing_content view, so the field is a binding
     * object, not a View.
     */
    @NonNull
    public final TitleBarBinding content;

    @NonNull
    public final LinearLayout layout;

    @NonNull
    public final ListingTypeView listingType;

    @NonNull
    public final RelativeLayout root;

    public ListingRowWithPanelBinding(@NonNull RelativeLayout relativeLayout, @NonNull ImageButton imageButton, @NonNull AppCompatImageButton appCompatImageButton, @NonNull LinearLayout linearLayout, @NonNull ListingTypeView listingTypeView, @NonNull TitleBarBinding titleBarBinding) {
        this.root = relativeLayout;
        this.button = imageButton;
        this.actionButton = appCompatImageButton;
        this.layout = linearLayout;
        this.listingType = listingTypeView;
        this.content = titleBarBinding;
    }

    @NonNull
    public static ListingRowWithPanelBinding bind(@NonNull View view) {
        int i = R.id.listing_button;
        ImageButton imageButton = (ImageButton) ViewBindings.findChildViewById(view, i);
        if (imageButton != null) {
            i = R.id.listing_action_button;
            AppCompatImageButton appCompatImageButton = (AppCompatImageButton) ViewBindings.findChildViewById(view, i);
            if (appCompatImageButton != null) {
                i = R.id.listing_container;
                // The same listing_container ID is cast to LinearLayout here, so a FrameLayout
                // container at this ID would fail with ClassCastException.
                LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, i);
                if (linearLayout != null) {
                    i = R.id.listing_type;
                    ListingTypeView listingTypeView = (ListingTypeView) ViewBindings.findChildViewById(view, i);
                    if (listingTypeView != null) {
                        i = R.id.listing_content;
                        View viewA = ViewBindings.findChildViewById(view, i);
                        if (viewA != null) {
                            // The nested bind runs only after all five lookups succeed, so a
                            // missing ID in this row is always reported before anything inside the
                            // content view is resolved.
                            return new ListingRowWithPanelBinding((RelativeLayout) view, imageButton, appCompatImageButton, linearLayout, listingTypeView, TitleBarBinding.bind(viewA));
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static ListingRowWithPanelBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        View view = layoutInflater.inflate(R.layout.listing_row_with_panel, viewGroup, false);
        // Attaching happens only when z is true, and then viewGroup must be non-null since addView
        // is called on it.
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
