package com.garlano.coreprovider.consent.tcfextensions.googleac

/**
 * Tells whether an ad technology provider (by its Google Additional Consent id) may personalize ads.
 */
interface GoogleAcVendorFilter {
    fun isVendorAllowed(vendorId: String): Boolean
}
