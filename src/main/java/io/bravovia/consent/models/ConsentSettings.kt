package io.bravovia.consent.models

/** The texts of the consent dialog, and whether the user must answer it. */
data class ConsentSettings(
    val message: String,
    val allowText: String,
    val denyText: String,
    val required: Boolean
)
