/*
 * Gson model wrapping a vendor list under the vendorlist key.
 */
package io.bravovia.consent.sfbx.models

import com.google.gson.annotations.SerializedName

data class HelloReply(

    @SerializedName("vendorlist")
    private val vendorList: VendorList
)
