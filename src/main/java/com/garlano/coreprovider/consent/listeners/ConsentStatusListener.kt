package com.garlano.coreprovider.consent.listeners

/**
 * Told once the consent status is known: whether the user is in the EEA, whether consent must be
 * asked, and whether the user is exempt.
 */
fun interface ConsentStatusListener {
    fun onStatusReceived(userLocationIsEEA: Boolean, requiresConsent: Boolean, isExempted: Boolean)
}
