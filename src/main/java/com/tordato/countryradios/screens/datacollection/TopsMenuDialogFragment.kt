/*
 * Shows a dialog with a subtitle and an HTML privacy text, and routes link clicks to the host
 * Activity or Context, which must implement Listener. onCreateDialog builds the themed, cancelable
 * dialog; onCreateView inflates the binding; onViewCreated fills the text and wires the buttons.
 * linkifyText swaps each URLSpan for a LinkSpan that forwards its URL to handlePolicyLink, which
 * calls initAds for the privacy link. Both buttons dismiss the dialog, and every dismissal,
 * including back press or an outside touch, calls onDataCollectionAccepted.
 */
package com.tordato.countryradios.screens.datacollection

import com.tordato.countryradios.R

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.fragment.app.DialogFragment
import com.tordato.countryradios.ImageIds
import com.tordato.countryradios.StringIds
import com.tordato.countryradios.databinding.RadioItemActionsBinding
import java.util.concurrent.atomic.AtomicBoolean

class TopsMenuDialogFragment : DialogFragment() {

    companion object

    /**
     * Assigned in onCreateView; reading it before then throws.
     */
    private lateinit var binding: RadioItemActionsBinding

    interface Listener {
        fun initAds()
        fun onDataCollectionAccepted()
    }

    /**
     * Set in onAttach and cleared in onDetach.
     */
    private var listener: Listener? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // onCreateView runs before this, so binding is already set.
        bindContent(binding = binding)
        bindButtons(binding = binding)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = RadioItemActionsBinding.inflate(inflater, container, false)
        return binding.root
    }

    private fun bindContent(binding: RadioItemActionsBinding) {
        // The same literal is matched in handlePolicyLink, so both places must change together.
        val privacyTextLink = "app://PRIVACY_POLICY"
        val privacyTextFormat: String = getString(R.string.PRIVACY_TEXT, privacyTextLink)
        binding.subtitleText.text = getString(R.string.SUBTITLE_TEXT)
        // Anchor tags in the formatted string become URLSpans, which linkifyText then replaces.
        binding.titleText.text = HtmlCompat.fromHtml(privacyTextFormat, HtmlCompat.FROM_HTML_MODE_LEGACY)
        linkifyText(textView = binding.titleText, onClicked = { appLink -> handlePolicyLink(appLink) } )
    }

    // Hook each URLSpan so that clicks are reported to onClicked
    private fun linkifyText(
        textView: TextView,
        onClicked: ((String) -> Unit)?,
    ) {
        val text = SpannableStringBuilder.valueOf(textView.text)
        val spans: Array<URLSpan> = text.getSpans(0, text.length, URLSpan::class.java)
        for (span in spans) {
            // LinkSpan covers the same range, and the URLSpan is removed so the default URLSpan
            // action of opening the URL does not run instead.
            text.setSpan(
                LinkSpan(span, onClicked),
                text.getSpanStart(span),
                text.getSpanEnd(span),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            text.removeSpan(span)
        }
        textView.text = text
        // Without LinkLinkMovementMethod the ClickableSpans would not receive taps.
        textView.movementMethod = LinkMovementMethod.getInstance()
    }

    private fun bindButtons(binding: RadioItemActionsBinding) {
        // Only the first tap on either button calls dismiss; later taps do nothing.
        val canDismiss = AtomicBoolean(true)

        val closeCallback: () -> Unit = fun () {
            if (canDismiss.getAndSet(/* newValue = */ false)) {
                dismiss()
            }
        }

        binding.closeButton.setOnClickListener { closeCallback() }
        binding.playButton.setOnClickListener { closeCallback() }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireContext(), android.R.style.Theme_Material_Light_Dialog_NoActionBar)
        // Back press and outside touches also close the dialog, which runs onDismiss.
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(true)

        val window = dialog.window
        window?.setBackgroundDrawableResource(R.drawable.DIALOG_BACKGROUND)
        return dialog
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that does not implement Listener makes this cast throw ClassCastException.
        listener = context as Listener
    }

    private fun handlePolicyLink(link: String) {
        // Links other than the privacy link are ignored.
        when (link) {
            "app://PRIVACY_POLICY" -> listener!!.initAds()
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // This runs on every dismissal path, not only the button taps.
        listener!!.onDataCollectionAccepted()
    }

    internal class LinkSpan(
        private val span: URLSpan,
        private val onClicked: ((String) -> Unit)?,
    ): ClickableSpan() {
        override fun onClick(widget: View) {
            onClicked?.invoke(span.url)
        }
    }
}
