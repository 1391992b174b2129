package com.garlano.coreprovider.consent

import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Suspends until [consent] knows the consent status (at once when it already does).
 */
suspend fun awaitConsentStatus(consent: ConsentManager2) {
    if (consent.isStatusResolved()) return
    suspendCancellableCoroutine { continuation ->
        consent.checkConsentStatus { _, _, _ ->
            if (continuation.isActive) continuation.resume(Unit)
        }
    }
}

/** The name some callers use for [awaitConsentStatus]. */
suspend fun consentAwait(consent: ConsentManager2) = awaitConsentStatus(consent)
