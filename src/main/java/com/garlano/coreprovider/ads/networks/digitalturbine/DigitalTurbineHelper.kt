package com.garlano.coreprovider.ads.networks.digitalturbine

import com.fyber.inneractive.sdk.external.InneractiveAdManager

/**
 * Digital Turbine (Fyber), mediated through AdMob: video ads start muted; GDPR consent follows the
 * app's consent.
 */
object DigitalTurbineHelper {

    @JvmStatic
    fun initialize() {
        InneractiveAdManager.setMuteVideo(true)
    }

    /** GDPR applies: the TC string carries the consent. Otherwise the consent data is cleared. */
    @JvmStatic
    fun updateGdprConsent(gdprApplies: Boolean, consentString: String) {
        if (!gdprApplies) {
            InneractiveAdManager.clearGdprConsentData()
            return
        }
        InneractiveAdManager.setGdprConsentString(consentString)
    }

    @JvmStatic
    fun setGdprConsent(enabled: Boolean) {
        InneractiveAdManager.setGdprConsent(enabled)
    }
}
