package com.garlano.ituner.preference;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The help page, shown by FeedbackDialog with a button that writes to support.
 */
public class SupportPreference extends WebViewPreference {

    public SupportPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SupportPreference(Context context) {
        super(context);
    }
}
