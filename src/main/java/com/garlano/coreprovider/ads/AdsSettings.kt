package com.garlano.coreprovider.ads

/**
 * Settings shared by the ad requests: the current TCF consent string.
 */
object AdsSettings {

    @Volatile
    var consentString: String = ""
        private set

    @JvmStatic
    fun updateConsentString(consentString: String) {
        this.consentString = consentString
    }
}
