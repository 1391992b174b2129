package com.garlano.coreprovider.consent.listeners

import com.garlano.coreprovider.consent.model.ConsentData

/**
 * Consent events. Every event has an empty default, so a listener overrides only the ones it needs.
 */
interface ConsentListener {
    /** A consent form is about to be requested; [previousTfcConsent] tells whether TCF consent was stored before. */
    fun onConsentRequested(previousTfcConsent: Boolean) {}

    /** The user became exempt from (or subject to) the consent requirement. */
    fun onExemptionChanged(exempted: Boolean) {}

    /** The consent was resolved or changed; [tcfApplied] tells whether it came from TCF. */
    fun onConsentUpdated(tcfApplied: Boolean, consentData: ConsentData) {}

    /** Personalized ads were allowed or refused. */
    fun onAdsConsentChanged(adsConsent: Boolean) {}

    /** Whether GDPR applies changed. */
    fun onGdprChanged(gdprApplies: Boolean) {}

    /** The consent data changed; [gdprApplies] tells whether GDPR applies. */
    fun onConsentDataChanged(gdprApplies: Boolean, consentData: ConsentData) {}
}
