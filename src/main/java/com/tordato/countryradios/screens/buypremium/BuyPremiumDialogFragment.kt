/*
 * Shows a dialog that offers the premium product "pro_upgrade": the view model loads its price,
 * and the fragment turns each Loading, Success or Error state into visibility and text changes on
 * the inflated layout. onCreateView inflates the binding first, and onViewCreated then wires the
 * buttons and starts observing the state. The same BillingManager from the application feeds both
 * the view model factory and the purchase call. Tapping purchase dismisses the dialog and starts
 * the billing flow through PremiumBilling, while the privacy and terms links open pages through
 * NotGdprConsent.
 */
package com.tordato.countryradios.screens.buypremium

import com.tordato.countryradios.R

import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import com.garlano.android.UiUtils
import com.garlano.coreprovider.ads.notgdpr.NotGdprConsent
import com.garlano.coreprovider.billing.model.PriceInfo
import com.garlano.coreprovider.billing.utils.PriceFormatter
import com.garlano.ituner.BaseApplication
import com.tordato.countryradios.DimenIds
import com.tordato.countryradios.base.viewmodel.ViewState
import com.tordato.countryradios.billing.PremiumBilling
import com.tordato.countryradios.databinding.BuyPremiumBinding
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean

class BuyPremiumDialogFragment : DialogFragment() {
    /**
     * Lazy, so the application's billing manager is fetched on first use; the view model factory
     * and purchase() both read this one instance.
     */
    private val billing by lazy { createBilling() }
    val viewModel by viewModels<BuyPremiumViewModel> { createViewModelFactory() }

    /**
     * Set in onCreateView and null before that; renderState returns early while it is null.
     */
    private var binding: BuyPremiumBinding? = null

    override fun getTheme() = R.style.dialogTheme

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = BuyPremiumBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupListeners(binding!!)
        // Observing with viewLifecycleOwner ties updates to the view's lifetime rather than the
        // fragment's.
        viewModel.state.observe(viewLifecycleOwner) { renderState(it) }
    }

    fun purchase() {
        PremiumBilling.INSTANCE.purchasePremium(billing, requireActivity(), "pro_upgrade")
    }

    private fun createBilling() = BaseApplication.get.billing
    private fun createViewModelFactory() = BuyPremiumViewModel.Factory(billing)

    fun renderState(result: ViewState<*>) {
        val binding = binding ?: return
        when (result) {
            ViewState.Loading -> {
                binding.progressBar.visibility = View.VISIBLE
                binding.errorText.visibility = View.GONE
                // INVISIBLE rather than GONE keeps the space of the button and footer in the
                // layout, so the dialog does not resize when they appear.
                binding.purchaseButton.visibility = View.INVISIBLE
                binding.footer.visibility = View.INVISIBLE
            }

            is ViewState.Success -> {
                val locale = Locale.getDefault()
                // Both prices are formatted with the device's default locale.
                val formattedPrice = PriceFormatter.formatPrice(result.priceInfo, locale)
                val adjustedFormattedPrice = formatAdjustedPrice(result.priceInfo, locale)

                binding.progressBar.visibility = View.INVISIBLE
                binding.errorText.visibility = View.GONE
                binding.priceText.text = formattedPrice
                binding.adjustedPriceText.text = adjustedFormattedPrice
                binding.purchaseButton.visibility = View.VISIBLE
                binding.footer.visibility = View.VISIBLE
            }

            is ViewState.Error -> {
                binding.progressBar.visibility = View.INVISIBLE
                binding.errorText.visibility = View.VISIBLE
                binding.purchaseButton.visibility = View.INVISIBLE
                binding.footer.visibility = View.INVISIBLE

                // The toast appears in addition to errorText becoming visible.
                UiUtils.showFragmentToast(this@BuyPremiumDialogFragment, "Error showing price data")
            }
        }
    }

    fun formatAdjustedPrice(price: PriceInfo, locale: Locale): String {
        // Integer math in this order truncates. For example, priceAmountMicros 9_990_000 /40 gives
        // 249_750, *100 gives 24_975_000, /1_000_000 gives 24, *1_000_000 gives 24_000_000, and
        // +790_000 gives 24_790_000 micros.
        val adjustedPrice = (price.priceAmountMicros / 40 * 100 / 1000000) * 1000000 + 790000
        return PriceFormatter.formatAmount(adjustedPrice, price.currencyCode, locale)
    }

    private fun dismissOnce(dismissed: AtomicBoolean) {
        // getAndSet returns true only to the first caller, so dismiss() runs at most once even if
        // close and purchase are both tapped.
        val wasDismissed = dismissed.getAndSet(false)
        if (wasDismissed) {
            dismiss()
        }
    }

    fun setupListeners(binding: BuyPremiumBinding) {
        // One flag shared by the close and purchase buttons, created fresh on each setupListeners
        // call.
        val dismissed = AtomicBoolean(true)
        binding.closeButton.setOnClickListener {
            dismissOnce(dismissed)
        }
        binding.purchaseButton.setOnClickListener {
            dismissOnce(dismissed)
            // Runs on every tap of this button, after the dismiss request, and needs the fragment
            // to still have its activity.
            purchase()
        }
        binding.privacyButton.run {
            // OR-ing in the underline flag keeps the paint flags already set on the view.
            paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
            setOnClickListener {
                NotGdprConsent.showPrivacyPolicy(requireActivity())
            }
        }
        binding.termsButton.run {
            paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
            setOnClickListener {
                NotGdprConsent.showTermsAndConditions(requireActivity())
            }
        }
    }
}
