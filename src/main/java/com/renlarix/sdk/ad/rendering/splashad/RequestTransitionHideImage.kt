/*
 * Callable transition step that makes the controller's web view visible and then detaches the
 * image view from its parent, logging and swallowing any Throwable instead of propagating it.
 */
package com.renlarix.sdk.ad.rendering.splashad

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.renlarix.sdk.StabilityHelper
import com.renlarix.sdk.exception.ExceptionHandlingStrategy

class RequestTransitionHideImage(
    private val imageView: ImageView?,
    private val controller: SplashAdController
) : () -> Unit {
    override fun invoke() {
        val strategy = ExceptionHandlingStrategy.LogAndIgnore
        try {
            controller.webView.setVisibility(View.VISIBLE)

            (imageView?.parent as? ViewGroup)?.let { parent ->
                parent.removeView(imageView)
            }
        } catch (e: Throwable) {
            when (strategy) {
                ExceptionHandlingStrategy.LogAndIgnore -> StabilityHelper.logException("[Automatically caught]", e)
                ExceptionHandlingStrategy.Ignore -> Unit
            }
        }
    }

}
