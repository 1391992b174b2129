package com.tordato.countryradios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tordato.countryradios.R;

/**
 * View binding for the sleep_timer_preference layout: minutesText, endTime, toggle.
 */
public final class SleepTimerPreferenceBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView minutesText;

    @NonNull
    public final TextView endTime;

    @NonNull
    public final ImageButton toggle;

    private SleepTimerPreferenceBinding(@NonNull LinearLayout rootView, @NonNull TextView minutesText, @NonNull TextView endTime, @NonNull ImageButton toggle) {
        this.rootView = rootView;
        this.minutesText = minutesText;
        this.endTime = endTime;
        this.toggle = toggle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SleepTimerPreferenceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SleepTimerPreferenceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.sleep_timer_preference, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SleepTimerPreferenceBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.minutes_text;
            TextView minutesText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (minutesText == null) {
                break missingId;
            }

            id = R.id.end_time;
            TextView endTime = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (endTime == null) {
                break missingId;
            }

            id = R.id.toggle;
            ImageButton toggle = (ImageButton) ViewBindings.findChildViewById(rootView, id);
            if (toggle == null) {
                break missingId;
            }

            return new SleepTimerPreferenceBinding((LinearLayout) rootView, minutesText, endTime, toggle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
