package com.garlano.coreprovider.ads.networks.pangle

import android.content.Context
import com.bytedance.sdk.openadsdk.api.init.PAGConfig
import com.garlano.coreprovider.consent.tcfextensions.googleac.GoogleAcVendorFilter

/**
 * Pangle, mediated through AdMob: GDPR consent needs personalized ads and Pangle among the allowed
 * Additional Consent providers.
 */
object PangleHelper {

    /** Pangle's id in Google's Additional Consent provider list. */
    const val GOOGLE_AC_PROVIDER_ID = "3100"

    @JvmStatic
    fun initialize(context: Context) {
        PAGConfig.setDoNotSell(0)
    }

    /** An exempt user's data is not sold. */
    @JvmStatic
    fun setConsent(context: Context, exempted: Boolean) {
        PAGConfig.setDoNotSell(if (exempted) 1 else 0)
    }

    @JvmStatic
    fun applyConsent(context: Context, personalized: Boolean, googleAcConsent: GoogleAcVendorFilter) {
        val consent = personalized && googleAcConsent.isVendorAllowed(GOOGLE_AC_PROVIDER_ID)
        PAGConfig.setGDPRConsent(if (consent) 1 else 0)
    }
}
