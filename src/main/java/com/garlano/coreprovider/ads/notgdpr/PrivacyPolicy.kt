package com.garlano.coreprovider.ads.notgdpr

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.tordato.countryradios.R
import timber.log.Timber

/**
 * Opens the privacy policy and the terms in the browser.
 */
object PrivacyPolicy {

    @JvmStatic
    fun open(context: Context) = openUrl(context, context.getString(R.string.ads_privacy_policy_url))

    @JvmStatic
    fun openTerms(context: Context) = openUrl(context, context.getString(R.string.ads_terms_url))

    private fun openUrl(context: Context, url: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Timber.w(e, "No browser to open $url")
        }
    }
}
