package com.garlano.ituner.preference;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.DialogPreference;

import com.garlano.itunerlib.LayoutRes;

/**
 * Shows a web page in a dialog (WebViewPreferenceDialog). The page is the preference's summary
 * unless set with setUrl.
 */
public class WebViewPreference extends DialogPreference {

    private String url;

    public WebViewPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDialogLayoutResource(LayoutRes.webViewPreference);
    }

    public WebViewPreference(Context context) {
        super(context);
        setDialogLayoutResource(LayoutRes.webViewPreference);
    }

    public String getUrl() {
        if (url != null) return url;
        CharSequence summary = getSummary();
        return summary != null ? summary.toString() : "";
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
