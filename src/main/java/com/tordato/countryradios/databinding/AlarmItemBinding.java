package com.tordato.countryradios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tordato.countryradios.R;

/**
 * View binding for the alarm_item layout: alarmSwitch, timeText, monday, tuesday, wednesday, thursday, friday, saturday, sunday.
 */
public final class AlarmItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final SwitchCompat alarmSwitch;

    @NonNull
    public final TextView timeText;

    @NonNull
    public final CheckBox monday;

    @NonNull
    public final CheckBox tuesday;

    @NonNull
    public final CheckBox wednesday;

    @NonNull
    public final CheckBox thursday;

    @NonNull
    public final CheckBox friday;

    @NonNull
    public final CheckBox saturday;

    @NonNull
    public final CheckBox sunday;

    private AlarmItemBinding(@NonNull LinearLayout rootView, @NonNull SwitchCompat alarmSwitch, @NonNull TextView timeText, @NonNull CheckBox monday, @NonNull CheckBox tuesday, @NonNull CheckBox wednesday, @NonNull CheckBox thursday, @NonNull CheckBox friday, @NonNull CheckBox saturday, @NonNull CheckBox sunday) {
        this.rootView = rootView;
        this.alarmSwitch = alarmSwitch;
        this.timeText = timeText;
        this.monday = monday;
        this.tuesday = tuesday;
        this.wednesday = wednesday;
        this.thursday = thursday;
        this.friday = friday;
        this.saturday = saturday;
        this.sunday = sunday;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AlarmItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AlarmItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.alarm_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AlarmItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.alarm_switch;
            SwitchCompat alarmSwitch = (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
            if (alarmSwitch == null) {
                break missingId;
            }

            id = R.id.time_text;
            TextView timeText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (timeText == null) {
                break missingId;
            }

            id = R.id.monday;
            CheckBox monday = (CheckBox) ViewBindings.findChildViewById(rootView, id);
            if (monday == null) {
                break missingId;
            }

            id = R.id.tuesday;
            CheckBox tuesday = (CheckBox) ViewBindings.findChildViewById(rootView, id);
            if (tuesday == null) {
                break missingId;
            }

            id = R.id.wednesday;
            CheckBox wednesday = (CheckBox) ViewBindings.findChildViewById(rootView, id);
            if (wednesday == null) {
                break missingId;
            }

            id = R.id.thursday;
            CheckBox thursday = (CheckBox) ViewBindings.findChildViewById(rootView, id);
            if (thursday == null) {
                break missingId;
            }

            id = R.id.friday;
            CheckBox friday = (CheckBox) ViewBindings.findChildViewById(rootView, id);
            if (friday == null) {
                break missingId;
            }

            id = R.id.saturday;
            CheckBox saturday = (CheckBox) ViewBindings.findChildViewById(rootView, id);
            if (saturday == null) {
                break missingId;
            }

            id = R.id.sunday;
            CheckBox sunday = (CheckBox) ViewBindings.findChildViewById(rootView, id);
            if (sunday == null) {
                break missingId;
            }

            return new AlarmItemBinding((LinearLayout) rootView, alarmSwitch, timeText, monday, tuesday, wednesday, thursday, friday, saturday, sunday);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
