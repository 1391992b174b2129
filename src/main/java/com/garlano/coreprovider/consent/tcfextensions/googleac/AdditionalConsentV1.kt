package com.garlano.coreprovider.consent.tcfextensions.googleac

/**
 * Represents an implementation of Google Additional Consent mode version 1.
 * Additional consent mode v1 follows this format: [Version]~[Provider IDs].[Provider IDs]
 * For example: 1~1.2.3
 */
class AdditionalConsentV1(
    private val providerIds: List<String>
) : GoogleAcVendorFilter {

    /**
     * This is an exact string match over the whole list, so "07" does not match "7".
     */
    override fun isVendorAllowed(vendorId: String): Boolean = vendorId in providerIds

    companion object {

        /**
         * Parses an Additional Consent V1 constructor from the given string.
         */
        fun parse(vendorPart: String): AdditionalConsentV1 {
            // Grab the list of consented provider IDs.
            val providerIds = vendorPart.split(".")

            // An empty vendor part gives [""], so no real vendor ID matches. Duplicate IDs are
            // kept as they are.
            return AdditionalConsentV1(
                providerIds = providerIds
            )
        }
    }
}
