package com.garlano.coreprovider.consent.model

import com.garlano.coreprovider.consent.tcfextensions.googleac.GoogleAcVendorFilter
import com.garlano.iabtcf.model.ConsentStatus

/**
 * The consent state handed to the ad networks and analytics: what the TCF purposes allow, the TC
 * string, and the Google Additional Consent providers.
 */
data class ConsentData(
    val status: ConsentStatus,
    val consentString: String,
    val additionalConsent: String,
    val googleAcConsent: GoogleAcVendorFilter
) {
    /** Only the personalized status allows personalized ads. */
    val isPersonalized: Boolean
        get() = status == ConsentStatus.PERSONALIZED
}
