package com.garlano.coreprovider.ads.networks.pubmatic

import com.garlano.coreprovider.consent.ConsentManager2
import com.pubmatic.sdk.common.OpenWrapSDK

/**
 * PubMatic OpenWrap, mediated through AdMob: GDPR applies from the user's country on, and the TC
 * string carries the consent.
 */
object PubmaticHelper {

    /** [countryCode] (ISO, may be null) decides whether GDPR applies before consent is known. */
    @JvmStatic
    fun initialize(countryCode: String?) {
        OpenWrapSDK.setGDPREnabled(countryCode != null && ConsentManager2.isEeaCountry(countryCode))
    }

    @JvmStatic
    fun updateGdprConsent(gdprApplies: Boolean, consentString: String) {
        OpenWrapSDK.setGDPREnabled(gdprApplies)
        OpenWrapSDK.setGDPRConsent(consentString)
    }

    @JvmStatic
    fun setGdprConsent(enabled: Boolean) {
        OpenWrapSDK.setGDPREnabled(enabled)
    }
}
