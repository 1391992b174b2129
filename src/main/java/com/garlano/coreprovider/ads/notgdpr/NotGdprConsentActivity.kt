/*
 * Presents a consent screen built from the native ad layout. It brands the screen with the app's
 * name and icon, then records accept or decline through ConsentManager2. onCreate inflates the
 * views, gets the ConsentManager2 singleton and wires the buttons. It then swaps "myTuner" in the
 * texts for the app name and leaves the button container visible. Each choice writes the consent
 * value and finishes the activity.
 */
package com.garlano.coreprovider.ads.notgdpr

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.garlano.coreprovider.ads.databinding.NativeAdBinding
import com.garlano.coreprovider.consent.ConsentManager2

/**
 * Consent screen shown outside the GDPR flow; stores the user's choice and closes.
 */
internal class NotGdprConsentActivity : AppCompatActivity() {

    private lateinit var binding: NativeAdBinding
    /**
     * Resolved on first read, when onCreate fills storeText.
     */
    private val appHeaderName: String by lazy { resolveAppName(this) }
    private lateinit var consentManager: ConsentManager2

    /**
     * hideLoading runs before showLoading, so the progress bar ends up invisible and the bottom
     * container visible.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = NativeAdBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.storeText.text = getAppName()
        this.consentManager = ConsentManager2.getInstance()
        bindClickListeners()
        hideLoading()
        showAppIcon()
        replaceAppName()
        showLoading()
    }

    private fun showAppIcon() {
        // A value of 0 means the app has no icon resource, and the layout's default image stays.
        val drawable = packageManager.getApplicationInfo(this.packageName, 0).icon
        if (drawable != 0) {
            binding.iconView.setImageResource(drawable)
        }

    }

    private fun getAppName() = appHeaderName

    private fun bindClickListeners() {
        binding.bodyText.setOnClickListener { onPrivacyPolicyClick(this, it) }
        // The secondary button accepts and the primary button declines.
        binding.secondaryButton.setOnClickListener { onAcceptClick(this, it) }
        binding.primaryButton.setOnClickListener { onDeclineClick(this, it) }
    }

    private fun replaceAppName() {
        // Case-insensitive, so "MYTUNER" and "mytuner" in any of the six texts are also replaced.
        val regex = Regex(pattern = "myTuner", option = RegexOption.IGNORE_CASE)

        binding.titleText.apply {
            text = regex.replace(text, appHeaderName)
        }
        binding.advertiserText.apply {
            text = regex.replace(text, appHeaderName)
        }
        binding.priceText.apply {
            text = regex.replace(text, appHeaderName)
        }
        binding.bodyText.apply {
            text = regex.replace(text, appHeaderName)
        }
        binding.primaryButton.apply {
            text = regex.replace(text, appHeaderName)
        }
        binding.secondaryButton.apply {
            text = regex.replace(text, appHeaderName)
        }
    }

    private fun showLoading() {
        binding.progressBar.visibility = View.INVISIBLE
        binding.bottomContainer.visibility = View.VISIBLE
    }

    private fun hideLoading() {
        binding.bottomContainer.visibility = View.INVISIBLE
        binding.progressBar.visibility = View.VISIBLE
    }

    private fun notifyConsent(hasConsented: Boolean) {
        // consentManager is only set in onCreate, so this works only after onCreate has run.
        consentManager.setConsent(hasConsented)
    }

    companion object {
        /**
         * The intent carries no extras.
         */
        fun createIntent(context: Context) =
            Intent(context, NotGdprConsentActivity::class.java)

        private fun resolveAppName(context: NotGdprConsentActivity): String {
            // If no string named app_header_name exists, the identifier is 0 and getString throws
            // Resources.NotFoundException.
            val id = context.resources.getIdentifier("app_header_name", "string", context.packageName)
            return context.getString(id)
        }

        fun onPrivacyPolicyClick(context: NotGdprConsentActivity, root: View) {
            PrivacyPolicy.open(context)
        }

        fun onAcceptClick(context: NotGdprConsentActivity, root: View) {
            // Consent is stored before finish, so the choice is recorded even as the screen
            // closes.
            context.notifyConsent(hasConsented = true)
            context.finish()
        }

        fun onDeclineClick(context: NotGdprConsentActivity, root: View) {
            // Declining also closes the screen, after storing false.
            context.notifyConsent(hasConsented = false)
            context.finish()
        }
    }
}
