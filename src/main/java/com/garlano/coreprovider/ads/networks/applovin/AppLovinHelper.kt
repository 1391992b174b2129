package com.garlano.coreprovider.ads.networks.applovin

import android.app.Application
import android.content.Context
import android.os.Bundle
import com.applovin.sdk.AppLovinPrivacySettings
import com.applovin.sdk.AppLovinSdk
import com.garlano.coreprovider.consent.tcfextensions.googleac.GoogleAcVendorFilter
import com.google.ads.mediation.applovin.AppLovinMediationAdapter
import com.google.android.gms.ads.AdRequest

/**
 * AppLovin, mediated through AdMob: its SDK set up muted, its consent, and the extras its adapter
 * reads from AdMob requests.
 */
object AppLovinHelper {

    /** AppLovin's id in Google's Additional Consent provider list. */
    const val GOOGLE_AC_PROVIDER_ID = "1301"

    private const val KEY_MUTE_AUDIO = "mute_audio"

    @JvmStatic
    fun initialize2(application: Application) {
        val sdk = AppLovinSdk.getInstance(application)
        sdk.settings.setMuted(true)
        sdk.initializeSdk()
    }

    /** An exempt user gives no consent to personalized ads; the exemption keeps data from being sold. */
    @JvmStatic
    fun setConsent(context: Context, exempted: Boolean) {
        AppLovinPrivacySettings.setDoNotSell(exempted, context)
    }

    /** Consent follows whether AppLovin is an allowed Additional Consent provider. */
    @JvmStatic
    fun applyConsent(context: Context, googleAcConsent: GoogleAcVendorFilter) {
        AppLovinPrivacySettings.setHasUserConsent(googleAcConsent.isVendorAllowed(GOOGLE_AC_PROVIDER_ID), context)
    }

    /** Ads served through the AppLovin adapter start muted. */
    @JvmStatic
    fun addMuteExtras(builder: AdRequest.Builder) {
        builder.addNetworkExtrasBundle(AppLovinMediationAdapter::class.java, Bundle().apply { putBoolean(KEY_MUTE_AUDIO, true) })
    }

    /** Interstitial requests carry the same extras. */
    @JvmStatic
    fun configureAdRequest(builder: AdRequest.Builder) = addMuteExtras(builder)
}
