package com.garlano.coreprovider.ads.networks.tappx

import android.content.Context
import com.tappx.sdk.android.Tappx

/**
 * Tappx, mediated through AdMob: personal-info consent and the TC string follow the app's consent.
 */
object TappxHelper {

    @JvmStatic
    fun initialize(context: Context) {
        // The app shows its own consent screens
        Tappx.getPrivacyManager(context).setAutoPrivacyDisclaimerEnabled(false)
    }

    /** An exempt user opts out of the sale of data (US privacy string). */
    @JvmStatic
    fun setConsent(context: Context, exempted: Boolean) {
        Tappx.getPrivacyManager(context).setUSPrivacy(if (exempted) "1YYN" else "1YNN")
    }

    @JvmStatic
    fun applyConsent(context: Context, gdprApplies: Boolean, personalized: Boolean, consentString: String) {
        val privacy = Tappx.getPrivacyManager(context)
        if (personalized) privacy.grantPersonalInfoConsent() else privacy.denyPersonalInfoConsent()
        if (gdprApplies) privacy.setGDPRConsent(consentString)
    }
}
