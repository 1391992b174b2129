/*
 * Gson model of one consentable; status 1 with an extraId counts as accepted.
 */
package io.bravovia.consent.sfbx.models

import com.google.gson.annotations.SerializedName

data class ConsentableStatus(

    @SerializedName("extra_id")
    override val extraId: String?,

    @SerializedName("iab_id")
    val iabId: String?,

    @SerializedName("id")
    val id: Int,

    @SerializedName("status")
    val status: Int?
) : Entity
