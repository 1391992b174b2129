package com.garlano.coreprovider.ads.networks.hybid

import android.app.Application
import net.pubnative.lite.sdk.HyBid

/**
 * HyBid (Verve), mediated through AdMob: initialized with the app token; the IAB consent string
 * and location tracking follow the app's consent.
 */
object HyBidHelper {

    /** A blank token leaves the SDK uninitialized. */
    @JvmStatic
    fun initialize(application: Application, appToken: String) {
        if (appToken.isBlank()) return
        HyBid.initialize(appToken, application)
    }

    /**
     * Where GDPR applies the TC string is stored; without GDPR, or without a string, it is removed.
     */
    @JvmStatic
    fun removeConsentString(gdprApplies: Boolean, consentString: String) {
        val userData = HyBid.getUserDataManager()
        if (gdprApplies && consentString.isNotBlank()) {
            userData.setIABGDPRConsentString(consentString)
        } else {
            userData.removeIABGDPRConsentString()
        }
    }

    @JvmStatic
    fun setConsent(enabled: Boolean) {
        HyBid.setLocationTrackingEnabled(enabled)
    }
}
