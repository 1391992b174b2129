/*
 * Gson model of one vendor entry; SfbxConsentReader matches ids against its extraId.
 */
package io.bravovia.consent.sfbx.models

import com.google.gson.annotations.SerializedName

data class Vendor(

    @SerializedName("extra_id")
    override val extraId: String?,

    @SerializedName("iab_id")
    val iabId: String?,

    @SerializedName("id")
    val id: Int
) : Entity
