package com.garlano.coreprovider.ads.networks.unityads

import android.content.Context
import com.garlano.coreprovider.consent.tcfextensions.googleac.GoogleAcVendorFilter
import com.unity3d.ads.metadata.MetaData

/**
 * Unity Ads, mediated through AdMob: GDPR consent follows whether Unity is an allowed Additional
 * Consent provider; privacy consent follows the app's consent.
 */
object UnityAdsHelper {

    /** Unity's id in Google's Additional Consent provider list. */
    const val GOOGLE_AC_PROVIDER_ID = "3234"

    @JvmStatic
    fun initialize(context: Context, googleAcConsent: GoogleAcVendorFilter) {
        MetaData(context).apply {
            set("gdpr.consent", googleAcConsent.isVendorAllowed(GOOGLE_AC_PROVIDER_ID))
            commit()
        }
    }

    @JvmStatic
    fun updateConsent(context: Context, enabled: Boolean) {
        MetaData(context).apply {
            set("privacy.consent", enabled)
            commit()
        }
    }
}
