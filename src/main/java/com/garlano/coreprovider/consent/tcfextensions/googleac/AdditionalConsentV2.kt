package com.garlano.coreprovider.consent.tcfextensions.googleac

/**
 * Represents an implementation of Google Additional Consent mode version 2.
 * Additional consent mode v2 follows this format: [Version]~[Provider IDs].[Provider IDs]~dv.[Disclosed provider IDs].[Disclosed provider IDs]
 * For example: 2~1.2.3~dv.1.2.3
 */
class AdditionalConsentV2(
    val vendorIds: List<String>,
    val disclosedVendorIds: List<String>
) : GoogleAcVendorFilter {

    /**
     * Only the consented vendor IDs decide the result; disclosed vendor IDs are stored but not
     * checked here.
     */
    override fun isVendorAllowed(vendorId: String): Boolean = vendorId in vendorIds

    companion object {

        /**
         * Parses an Additional Consent V2 constructor from the given strings.
         */
        fun parse(vendorPart: String, disclosedVendorPart: String): AdditionalConsentV2 {
            // Grab the list of consented vendor IDs.
            val vendorIds = vendorPart.split(".")

            // Trim the disclosed vendor IDs part as it starts with "dv." prefix.
            // If nothing follows the prefix there are no disclosed vendors.
            val disclosedIdsPart = disclosedVendorPart.substringAfter("dv.")
            // For "dv." the remainder is "", giving an empty list rather than [""]. When "dv." is
            // absent, substringAfter returns the whole part, so "dv" gives ["dv"].
            val disclosedVendorIds = if (disclosedIdsPart.isNotEmpty()) {
                disclosedIdsPart.split(".")
            } else {
                emptyList()
            }

            return AdditionalConsentV2(
                vendorIds = vendorIds,
                disclosedVendorIds = disclosedVendorIds
            )
        }
    }
}
