package com.garlano.coreprovider.ads.networks.inmobi

import com.inmobi.sdk.InMobiSdk
import org.json.JSONObject

/**
 * InMobi, mediated through AdMob: its GDPR consent object follows the app's consent.
 */
object InMobiHelper {

    @Volatile
    private var gdprApplies = false

    @Volatile
    private var consentString = ""

    @JvmStatic
    fun initialize(requiresConsent: Boolean, consentString: String) {
        applyConsent(requiresConsent, consentString)
    }

    /** An exempt user gives no consent; otherwise consent is available while it is required. */
    @JvmStatic
    fun setConsent(requiresConsent: Boolean, exempted: Boolean) {
        gdprApplies = requiresConsent
        InMobiSdk.updateGDPRConsent(consentObject(consentAvailable = !exempted))
    }

    @JvmStatic
    fun applyConsent(gdprApplies: Boolean, consentString: String) {
        this.gdprApplies = gdprApplies
        this.consentString = consentString
        InMobiSdk.updateGDPRConsent(consentObject(consentAvailable = consentString.isNotBlank()))
    }

    private fun consentObject(consentAvailable: Boolean) = JSONObject().apply {
        put(InMobiSdk.IM_GDPR_CONSENT_GDPR_APPLIES, if (gdprApplies) "1" else "0")
        put(InMobiSdk.IM_GDPR_CONSENT_AVAILABLE, consentAvailable)
        if (consentString.isNotBlank()) put(InMobiSdk.IM_GDPR_CONSENT_IAB, consentString)
    }
}
