/*
 * Consents section of the stored key state: consentable statuses and vendors.
 */
package io.bravovia.consent.sfbx.models

import com.google.gson.annotations.SerializedName

data class Consents(

    @SerializedName("consentables")
    val consentables: List<ConsentableStatus>,

    @SerializedName("vendors")
    val vendors: List<Vendor>
)
