package com.tordato.countryradios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tordato.countryradios.R;

/**
 * View binding for the number_picker_dialog layout: label, picker.
 */
public final class NumberPickerDialogBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView label;

    @NonNull
    public final NumberPicker picker;

    private NumberPickerDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView label, @NonNull NumberPicker picker) {
        this.rootView = rootView;
        this.label = label;
        this.picker = picker;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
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
            id = R.id.label;
            TextView label = ViewBindings.findChildViewById(rootView, id);
            if (label == null) {
                break missingId;
            }

            id = R.id.picker;
            NumberPicker picker = ViewBindings.findChildViewById(rootView, id);
            if (picker == null) {
                break missingId;
            }

            return new NumberPickerDialogBinding((LinearLayout) rootView, label, picker);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
