package com.garlano.coreprovider.ads.notgdpr

import android.app.Activity

/**
 * The ads personalization choice outside the GDPR flow.
 */
object NotGdprAds {

    /** Opens the non-GDPR consent screen, where the user allows or refuses personalized ads. */
    @JvmStatic
    fun showAd(activity: Activity) {
        activity.startActivity(NotGdprConsentActivity.createIntent(activity))
    }
}
