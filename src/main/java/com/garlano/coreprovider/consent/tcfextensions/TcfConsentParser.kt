package com.garlano.coreprovider.consent.tcfextensions

import com.garlano.coreprovider.consent.tcfextensions.googleac.AdditionalConsentV1
import com.garlano.coreprovider.consent.tcfextensions.googleac.AdditionalConsentV2
import com.garlano.coreprovider.consent.tcfextensions.googleac.GoogleAcNoVendorFilter
import com.garlano.coreprovider.consent.tcfextensions.googleac.GoogleAcVendorFilter
import com.google.firebase.crashlytics.FirebaseCrashlytics
import timber.log.Timber

/**
 * Utility class to parse Google Additional Consent Mode data.
 */
object TcfConsentParser {

    /**
     * Parses the IAB string data into a filter that can be used to check which providers have been
     * consented for ad personalization.
     *
     * @param additionalConsent The Additional Consent string.
     *                          This should look something like this: 1~7.12.34~dv.
     * @return An appropriate [GoogleAcVendorFilter].
     */
    fun parseAdditionalConsent(additionalConsent: String): GoogleAcVendorFilter {
        // Any failure here, such as a missing "~" section, an unknown version or an error inside a
        // parser, is logged and recorded, and the no-vendor filter is returned, so callers always
        // get a filter.
        return try {
            // "1~7.12.34~dv" splits into ["1", "7.12.34", "dv"]. An empty input gives [""], which
            // reaches the unrecognized-version branch.
            val parts = additionalConsent.split('~')
            val version = parts[0]

            // Version "2" reads parts[2], so "2~1.2.3" with no third section throws and falls to
            // the catch.
            when (version) {
                // Template is: [Version]~[Provider IDs].[Provider IDs]
                // Example: 1~1.2.3
                "1" -> AdditionalConsentV1.parse(parts[1])

                // Template is: [Version]~[Provider IDs].[Provider IDs]~dv.[Disclosed provider IDs].[Disclosed provider IDs]
                // Example: 2~1.2.3~dv.1.2.3
                "2" -> AdditionalConsentV2.parse(
                        vendorPart = parts[1],
                        disclosedVendorPart = parts[2]
                )

                else -> throw RuntimeException("Unrecognized version $version for Google Additional Consent Mode")
            }
        } catch (e: Throwable) {
            Timber.e(e, "Error parsing Additional Consent data")
            FirebaseCrashlytics.getInstance().recordException(e)
            GoogleAcNoVendorFilter.instance
        }
    }
}
