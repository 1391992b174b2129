/*
 * Shows a web page in a borderless dialog with a transparent background, sized to 90% of the
 * screen, with a progress view and a close button. newInstance puts the address into the arguments
 * bundle, and url reads it back. A fragment built without newInstance has no arguments, so
 * requireArguments throws. onCreateDialog shapes the window, onCreateView inflates the binding,
 * and onViewCreated sizes the dialog again and starts the load. onDestroy stops any load and drops
 * the binding.
 */
package com.tordato.countryradios.screens.survey

import android.annotation.SuppressLint
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.tordato.countryradios.databinding.WebViewPageBinding

class WebViewDialogFragment : DialogFragment() {

    private var binding: WebViewPageBinding? = null

    val url: String?
        get() = requireArguments().getString(ARG_WEBVIEW_URL)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The binding is non-null here because onCreateView set it just before, and the dialog's
        // size is applied again now that the view exists.
        applyDialogSize(requireDialog())
        bindWebView(binding!!)
    }

    // Sizes the dialog to 90% of the screen in both directions
    fun applyDialogSize(dialog: Dialog) {
        val metrics = DisplayMetrics()
        requireActivity().windowManager.defaultDisplay.getMetrics(metrics)

        val window = dialog.window!!
        val params = WindowManager.LayoutParams()
        // copyFrom keeps the window's other attributes, so only width and height change.
        params.copyFrom(window.attributes)
        // For example, a 1080 by 1920 pixel display gives 1080 × 0.9 = 972 wide and 1920 × 0.9 =
        // 1728 high; toInt truncates any fraction.
        params.width = (metrics.widthPixels * 0.9f).toInt()
        params.height = (metrics.heightPixels * 0.9f).toInt()
        window.attributes = params
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }.also {
            setStyle(STYLE_NO_FRAME, android.R.style.Theme)
            applyDialogSize(it)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = WebViewPageBinding.inflate(layoutInflater)
        return binding!!.root
    }

    override fun onDestroy() {
        // Stops a page that is still loading before the binding reference is released.
        binding?.webView?.stopLoading()
        binding = null
        super.onDestroy()
    }

    @SuppressLint("SetJavaScriptEnabled")
    fun bindWebView(pageBinding: WebViewPageBinding) {
        pageBinding.apply {
            webView.apply {
                settings.javaScriptEnabled = true
                pageBinding.progress.visibility = View.VISIBLE
                loadUrl(this@WebViewDialogFragment.url)
                // The client gets the same binding whose progress view was just made visible.
                webViewClient = BindingWebViewClient(pageBinding)
            }
            button.setOnClickListener(::onCloseClick)
        }
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }

    companion object WebViewDialogFactory {

        private const val ARG_WEBVIEW_URL = "ARG_WEBVIEW_URL"

        fun newInstance(url: String?) = WebViewDialogFragment().apply {
            arguments = bundleOf(ARG_WEBVIEW_URL to url)
        }

    }

}
