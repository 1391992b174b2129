package io.bravovia.identifier

/** A device identifier, whether the user limits ad tracking with it, and its kind. */
data class Identifier(
    val id: String,
    val isLimitAdTracking: Boolean,
    val type: IdentifierType
)
