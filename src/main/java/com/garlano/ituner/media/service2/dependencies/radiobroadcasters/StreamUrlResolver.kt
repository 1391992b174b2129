/*
 * Rewrites stream URLs only for the two package names listed below, and only when the host
 * contains the StreamTheWorld domain. resolve decides whether to rewrite. appendConsentParams
 * rebuilds the query so the consent and listener-id keys carry values from the app's stored state.
 * getDeviceId supplies a persistent id, creating and saving one on first use.
 */
package com.garlano.ituner.media.service2.dependencies.radiobroadcasters

import android.app.Application
import android.net.Uri
import com.garlano.iabtcf.utils.IabTcfUtils
import com.garlano.itunerlib.StringRes
import com.garlano.mytuner.dataprovider.helpers.PreferenceHelper
import java.util.Locale
import java.util.UUID

class StreamUrlResolver(
    private val application: Application
) : RadioBroadcasterResolver {

    /**
     * Read once on first use; its value alone decides whether any rewriting can happen.
     */
    private val packageName: String by lazy { application.packageName }

    override fun resolve(url: String): String {
        var updatedUrl = url
        // Only these apps get their StreamTheWorld URLs rewritten with consent and listener id parameters
        when (packageName) {
            RADIOS_ES,
            RADIOS_PE -> {
                val uri = Uri.parse(updatedUrl)
                val host = uri.host
                // contains() is a substring match, so subdomains of the domain qualify too; a URL
                // without a host gives null and is returned unchanged.
                if (host?.contains(STREAMTHEWORLD_HOST) == true) {
                    updatedUrl = appendConsentParams(uri).toString()
                }
            }
        }
        return updatedUrl
    }

    /**
     * Returns the stored id, or on the first call generates an upper-case UUID and saves it so
     * every later call returns that same value.
     */
    private fun getDeviceId(): String {
        return PreferenceHelper.getString2(
            application,
            StringRes.I_PREF_DEVICE_ID,
            null
        ) ?: UUID.randomUUID().toString().uppercase(Locale.US).apply {
            PreferenceHelper.putString(
                application,
                StringRes.I_PREF_DEVICE_ID,
                this
            )
        }
    }

    private fun appendConsentParams(uri: Uri): Uri {
        // The query is cleared and each original key re-added, so only keys already present are
        // rewritten and no new keys are added.
        val mUrlBuilder = uri.buildUpon().clearQuery()
        // queryParameterNames is a set and getQueryParameter returns the first value, so a
        // repeated key comes back once with its first value.
        uri.queryParameterNames.forEach { mKey ->
            val mValue = when (mKey) {
                // Maps the stored applies flag to 1 or 0; an unknown flag gives null.
                KEY_GDPR -> when (IabTcfUtils.getGdprApplies(application)) {
                    true -> GDPR_APPLIES_TRUE
                    false -> GDPR_APPLIES_FALSE
                    null -> null
                }

                // A blank TC string becomes null rather than an empty value.
                KEY_GDPR_CONSENT -> IabTcfUtils.getTcString(application)
                    .ifBlank { null }

                // Both spellings of the listener-id key get the same value, "app:" followed by the
                // device id.
                KEY_LSID,
                KEY_LSID_LOWER -> "app:${getDeviceId()}"

                else -> uri.getQueryParameter(mKey)
            }

            mUrlBuilder.appendQueryParameter(mKey, mValue)
        }
        return mUrlBuilder.build()
    }

    companion object {

        private const val RADIOS_ES = "com.tordato.radios.es"
        private const val RADIOS_PE = "com.tordato.radios.pe"
        private const val STREAMTHEWORLD_HOST = "streamtheworld.com"

        private const val KEY_GDPR_CONSENT = "gdpr_consent"
        private const val KEY_GDPR = "gdpr"

        private const val KEY_LSID_LOWER = "lsid"
        private const val KEY_LSID = "LSID"

        private const val GDPR_APPLIES_TRUE = "1"
        private const val GDPR_APPLIES_FALSE = "0"
    }
}
