package com.garlano.coreprovider.consent.tcfextensions.googleac

/**
 * The filter used when no Additional Consent data can be read: no provider is allowed.
 */
class GoogleAcNoVendorFilter private constructor() : GoogleAcVendorFilter {

    override fun isVendorAllowed(vendorId: String): Boolean = false

    companion object {
        @JvmStatic
        val instance: GoogleAcNoVendorFilter = GoogleAcNoVendorFilter()
    }
}
