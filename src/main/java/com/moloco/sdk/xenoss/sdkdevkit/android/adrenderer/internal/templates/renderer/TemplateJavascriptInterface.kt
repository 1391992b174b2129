/*
 * Lets scripts in a WebView log messages, read a fixed version string and pass event payloads
 * unchanged to the injected EventHandler.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer

import android.webkit.JavascriptInterface
import com.moloco.sdk.internal.MolocoLogger
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.events.handlers.EventHandler

class TemplateJavascriptInterface(private val eventHandler: EventHandler) {
    /**
     * Only methods with this annotation can be called from JavaScript.
     */
    @JavascriptInterface
    fun log(message: String) {
        MolocoLogger.info(TEMPLATE_JAVASCRIPT_INTERFACE_TAG, message)
    }

    @JavascriptInterface
    fun sdkVersion(): String {
        return "3.12.1"
    }

    @JavascriptInterface
    fun onEvent(eventData: String) {
        // The raw string is forwarded as is, so any reading of it is left to the handler.
        eventHandler.handleEvent(eventData)
    }

    companion object {
        private const val TEMPLATE_JAVASCRIPT_INTERFACE_TAG = "TemplateJavascript"
    }
}
