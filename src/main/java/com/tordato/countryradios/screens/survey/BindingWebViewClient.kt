package com.tordato.countryradios.screens.survey

import android.graphics.Bitmap
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import com.tordato.countryradios.databinding.WebViewPageBinding

/**
 * Shows the page's progress bar while a page loads and hides it once the page has finished.
 */
class BindingWebViewClient(private val pageBinding: WebViewPageBinding) : WebViewClient() {

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        pageBinding.progress.visibility = View.VISIBLE
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        pageBinding.progress.visibility = View.GONE
    }
}
