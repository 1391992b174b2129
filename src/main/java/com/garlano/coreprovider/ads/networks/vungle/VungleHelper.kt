package com.garlano.coreprovider.ads.networks.vungle

import com.vungle.ads.VunglePrivacySettings

/**
 * Vungle (Liftoff), mediated through AdMob: GDPR and CCPA status follow the app's consent.
 */
object VungleHelper {

    private const val CONSENT_MESSAGE_VERSION = "1.0.0"

    /** Until consent is known, the user has not opted in. */
    @JvmStatic
    fun initialize() {
        if (VunglePrivacySettings.getGDPRStatus() == null) {
            VunglePrivacySettings.setGDPRStatus(false, CONSENT_MESSAGE_VERSION)
        }
    }

    @JvmStatic
    fun setCcpaConsent(enabled: Boolean) {
        VunglePrivacySettings.setCCPAStatus(enabled)
    }

    @JvmStatic
    fun setGdprConsent(enabled: Boolean) {
        VunglePrivacySettings.setGDPRStatus(enabled, CONSENT_MESSAGE_VERSION)
    }
}
