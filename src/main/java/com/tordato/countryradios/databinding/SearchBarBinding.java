/*
 * Binds an already inflated search bar, whose root must be a RelativeLayout, to its search field,
 * clear button and FrameLayout container. There is no inflate here, so callers pass an existing
 * view to bind. Lookup stops at the first absent id and throws with that id's resource name.
 */
package com.tordato.countryradios.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tordato.countryradios.R;

public final class SearchBarBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final ImageButton clearButton;

    @NonNull
    public final FrameLayout container;

    @NonNull
    public final EditText searchField;

    /**
     * Arguments run searchField, clearButton, container, unlike the field order (clearButton,
     * container, searchField).
     */
    public SearchBarBinding(@NonNull RelativeLayout rootView, @NonNull EditText searchField,
            @NonNull ImageButton clearButton, @NonNull FrameLayout container) {
        this.rootView = rootView;
        this.searchField = searchField;
        this.clearButton = clearButton;
        this.container = container;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SearchBarBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup, so after a break it holds the first missing id; for
        // example, R.id.clear_button when only the search field was found.
        missingId: {
            id = R.id.search_field;
            EditText searchField = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (searchField == null) {
                break missingId;
            }

            id = R.id.clear_button;
            ImageButton clearButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
            if (clearButton == null) {
                break missingId;
            }

            id = R.id.container;
            FrameLayout container = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            // Once all three children exist, a root that is not a RelativeLayout still fails here
            // with ClassCastException.
            return new SearchBarBinding((RelativeLayout) rootView, searchField, clearButton, container);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
