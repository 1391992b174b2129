/*
 * Root Gson model of the key_state preference JSON.
 */
package io.bravovia.consent.sfbx.models

import com.google.gson.annotations.SerializedName

data class KeyState(

    @SerializedName("consents")
    val consents: Consents
)
