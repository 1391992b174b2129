package com.garlano.coreprovider.preferences

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import androidx.preference.PreferenceManager

/**
 * The consent choices the app stores itself (outside the TCF keys a CMP writes): the personalized
 * ads setting of the non-GDPR consent screen and whether consent was accepted. Kept in the default
 * preferences file under "appgen.consent." keys.
 */
class ConsentPreferences(context: Context) {

    private val preferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)

    /** True once the user (or the app) stored a personalized ads choice. */
    fun hasPersonalizedAdsSetting(): Boolean = preferences.contains(KEY_PERSONALIZED_ADS)

    /** The stored choice; personalized ads are on until the user turns them off. */
    fun isPersonalizedAdsEnabled(): Boolean = preferences.getBoolean(KEY_PERSONALIZED_ADS, true)

    fun setPersonalizedAdsEnabled(enabled: Boolean) {
        preferences.edit { putBoolean(KEY_PERSONALIZED_ADS, enabled) }
    }

    /** Null until consent was accepted or refused once. */
    fun isConsentAccepted(): Boolean? =
        if (preferences.contains(KEY_CONSENT_ACCEPTED)) preferences.getBoolean(KEY_CONSENT_ACCEPTED, false) else null

    fun setConsentAccepted(accepted: Boolean) {
        preferences.edit { putBoolean(KEY_CONSENT_ACCEPTED, accepted) }
    }

    companion object {
        private const val KEY_PERSONALIZED_ADS = "appgen.consent.personalized_ads"
        private const val KEY_CONSENT_ACCEPTED = "appgen.consent.accepted"
    }
}
