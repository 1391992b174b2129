/*
 * Gson model holding the vendors array of a vendor list.
 */
package io.bravovia.consent.sfbx.models

import com.google.gson.annotations.SerializedName

data class VendorList(

    @SerializedName("vendors")
    private val vendors: List<Vendor>
)
