/*
 * Passes a page's JavaScript getRawTiming call, with its timing and resources strings unchanged,
 * into a Kotlin callback.
 */
package com.zalrobex.sdk.core.repository.kpi.web

import android.webkit.JavascriptInterface
import androidx.annotation.Keep

@Keep
internal class WebAnalysisJavascriptReceiver(private val callback: (String, String?) -> Unit) {

    @JavascriptInterface
    fun getRawTiming(timing: String, resources: String) {
        callback(timing, resources)
    }
}
