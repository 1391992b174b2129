package com.tordato.countryradios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.NumberPicker;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tordato.countryradios.R;

/**
 * View binding for the number_picker_dialog layout: picker.
 */
public final class NumberPickerDialogBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final NumberPicker picker;

    private NumberPickerDialogBinding(@NonNull FrameLayout rootView, @NonNull NumberPicker picker) {
        this.rootView = rootView;
        this.picker = picker;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NumberPickerDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NumberPickerDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.number_picker_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NumberPickerDialogBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.picker;
            NumberPicker picker = (NumberPicker) ViewBindings.findChildViewById(rootView, id);
            if (picker == null) {
                break missingId;
            }

            return new NumberPickerDialogBinding((FrameLayout) rootView, picker);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
