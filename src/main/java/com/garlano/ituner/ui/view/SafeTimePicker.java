package com.garlano.ituner.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TimePicker;

public final class SafeTimePicker extends TimePicker {
    public SafeTimePicker(Context context) {
        this(context, null);
    }

    public SafeTimePicker(Context context, AttributeSet attrs) {
        // The style attribute defaults to the platform timePickerStyle, and defStyleRes defaults
        // to 0.
        this(context, attrs, android.R.attr.timePickerStyle);
    }

    public SafeTimePicker(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public SafeTimePicker(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // The four-argument View constructor needs API 21 or later.
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    // Any exception thrown by the platform picker here is swallowed
    @Override
    public void onRtlPropertiesChanged(int layoutDirection) {
        // The catch takes Throwable, so Errors are swallowed as well as exceptions.
        try {
            super.onRtlPropertiesChanged(layoutDirection);
        } catch (Throwable throwable) {
            // The failure is dropped, so nothing after this call sees it.
        }
    }
}
