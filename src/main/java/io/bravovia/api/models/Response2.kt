/*
 * Generic Gson reply envelope; fields missing from the JSON keep their defaults: null error and
 * result, and success false.
 */
package io.bravovia.api.models

import com.google.gson.annotations.SerializedName

data class Response2<T> (
    @SerializedName("error") val error: Any? = null,
    @SerializedName("result") val result: T? = null,
    @SerializedName("success") val success: Boolean = false
)
