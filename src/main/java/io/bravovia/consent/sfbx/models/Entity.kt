package io.bravovia.consent.sfbx.models

/** A vendor or consentable of the consent tool; one with an extra id is an extra. */
interface Entity {
    val extraId: String?

    fun isExtra(): Boolean = extraId != null
}
