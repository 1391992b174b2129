package com.garlano.coreprovider.ads.notgdpr

import android.app.Activity

/**
 * The legal texts linked from the non-GDPR screens.
 */
object NotGdprConsent {

    @JvmStatic
    fun showPrivacyPolicy(activity: Activity) = PrivacyPolicy.open(activity)

    @JvmStatic
    fun showTermsAndConditions(activity: Activity) = PrivacyPolicy.openTerms(activity)
}
