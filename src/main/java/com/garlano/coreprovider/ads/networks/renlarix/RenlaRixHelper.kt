package com.garlano.coreprovider.ads.networks.renlarix

import android.content.Context
import com.renlarix.sdk.RenlaRixPrivacy

/**
 * RenlaRix, mediated through AdMob (its adapter initializes the SDK per app key): CCPA consent and
 * do-not-track follow the app's consent.
 */
object RenlaRixHelper {

    /** Until consent is known, data is neither sold nor tracked. */
    @JvmStatic
    fun initialize(context: Context) {
        if (RenlaRixPrivacy.getCcpaConsent() == null) RenlaRixPrivacy.setCcpaConsent(false)
    }

    @JvmStatic
    fun setCcpaConsent(personalized: Boolean) {
        RenlaRixPrivacy.setCcpaConsent(personalized)
    }

    /** Consent given: the user may be tracked. */
    @JvmStatic
    fun setDoNotTrack2(enabled: Boolean) {
        RenlaRixPrivacy.setDoNotTrack(!enabled)
    }
}
