package com.garlano.coreprovider.ads.networks.moloco

import android.content.Context
import com.moloco.sdk.publisher.privacy.MolocoPrivacy

/**
 * Moloco, mediated through AdMob: user consent and do-not-sell follow the app's consent.
 */
object MolocoHelper {

    @JvmStatic
    fun initialize(context: Context) {
        MolocoPrivacy.setPrivacy(MolocoPrivacy.privacySettings.copy(isAgeRestrictedUser = false))
    }

    /** Without personalized ads the user's data is not sold. */
    @JvmStatic
    fun setCcpaConsent(personalized: Boolean) {
        MolocoPrivacy.setPrivacy(MolocoPrivacy.privacySettings.copy(isDoNotSell = !personalized))
    }

    @JvmStatic
    fun setGdprConsent(enabled: Boolean) {
        MolocoPrivacy.setPrivacy(MolocoPrivacy.privacySettings.copy(isUserConsent = enabled))
    }
}
