package com.garlano.coreprovider.consent

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper
import android.telephony.TelephonyManager
import androidx.preference.PreferenceManager
import com.garlano.coreprovider.ads.notgdpr.NotGdprConsentActivity
import com.garlano.coreprovider.consent.listeners.ConsentListener
import com.garlano.coreprovider.consent.listeners.ConsentStatusListener
import com.garlano.coreprovider.consent.model.ConsentData
import com.garlano.coreprovider.consent.tcfextensions.TcfConsentParser
import com.garlano.coreprovider.consent.tcfextensions.googleac.GoogleAcNoVendorFilter
import com.garlano.coreprovider.consent.tcfextensions.googleac.GoogleAcVendorFilter
import com.garlano.coreprovider.preferences.ConsentPreferences
import com.garlano.iabtcf.model.ConsentStatus
import com.garlano.iabtcf.utils.IabTcfUtils
import java.lang.ref.WeakReference
import java.util.Locale
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Holds the user's consent and tells the ad networks and analytics about it.
 *
 * Inside the EEA (GDPR) the consent is what a CMP stored in the IAB TCF keys of the default
 * preferences: the purposes (read through [IabTcfUtils]), the TC string and the Google Additional
 * Consent string (parsed by [TcfConsentParser]). Every change a CMP writes to those keys reaches the
 * listeners. Outside the EEA the consent is the choice of the non-GDPR consent screen
 * ([NotGdprConsentActivity]), personalized unless refused.
 */
class ConsentManager2(context: Context) {

    private val context: Context = context.applicationContext ?: context
    private val preferences = ConsentPreferences(this.context)
    private val tcfPreferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.context)
    private val listeners = CopyOnWriteArrayList<ConsentListener>()
    private val statusListeners = CopyOnWriteArrayList<ConsentStatusListener>()
    private val mainHandler = Handler(Looper.getMainLooper())
    private var activityRef: WeakReference<Activity>? = null

    @Volatile
    private var userInEea = false

    @Volatile
    private var statusResolved = false

    @Volatile
    private var formShowing = false

    // Held in a field: SharedPreferences keeps its listeners weakly.
    private val tcfChangeListener = SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
        if (key != null && key.startsWith(TCF_KEY_PREFIX)) {
            if (key == KEY_GDPR_APPLIES) IabTcfUtils.INSTANCE.getGdprApplies(context)?.let { userInEea = it }
            formShowing = false
            notifyConsentChanged(tcfApplied = true)
        }
    }

    init {
        instance = this
        tcfPreferences.registerOnSharedPreferenceChangeListener(tcfChangeListener)
        resolveStatus()
    }

    /**
     * The status is known from this device: a CMP's stored gdprApplies answer when there is one,
     * otherwise whether the SIM's (or else the locale's) country is in the EEA.
     */
    private fun resolveStatus() {
        userInEea = IabTcfUtils.INSTANCE.getGdprApplies(context) ?: isEeaCountry(deviceCountry())
        statusResolved = true
        val required = requiresConsent()
        statusListeners.forEach { it.onStatusReceived(userInEea, required, false) }
        statusListeners.clear()
    }

    private fun deviceCountry(): String {
        val telephony = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
        val sim = runCatching { telephony?.simCountryIso }.getOrNull()
        return if (!sim.isNullOrBlank()) sim else Locale.getDefault().country
    }

    fun isStatusResolved(): Boolean = statusResolved

    fun attachActivity(activity: Activity) {
        activityRef = WeakReference(activity)
    }

    /** Consent must be asked while the user is in the EEA. */
    fun requiresConsent(): Boolean = userInEea

    val isConsentRequired: Boolean
        get() = requiresConsent()

    fun isGdprApplicable(): Boolean = userInEea

    /** TCF decides the consent when GDPR applies. */
    fun isTcfEnabled(): Boolean = userInEea

    fun isConsentFormShowing(): Boolean = formShowing

    /** Answered: a CMP stored a TC string (GDPR), or a choice was stored (elsewhere). */
    fun hasAnsweredConsent(): Boolean =
        if (userInEea) IabTcfUtils.INSTANCE.getTcString(context).isNotBlank()
        else preferences.hasPersonalizedAdsSetting() || preferences.isConsentAccepted() != null

    /** Ads wait while consent is required and not answered yet. */
    fun shouldSkipAds(): Boolean = requiresConsent() && !hasAnsweredConsent()

    fun getConsentString(): String = if (userInEea) IabTcfUtils.INSTANCE.getTcString(context) else ""

    fun isConsentAccepted(): Boolean? = preferences.isConsentAccepted()

    fun setConsentAccepted(accepted: Boolean) {
        preferences.setConsentAccepted(accepted)
        notifyConsentChanged(tcfApplied = false)
    }

    /**
     * The choice of the non-GDPR consent screen: personalized ads on or off.
     */
    fun setConsent(personalized: Boolean) {
        formShowing = false
        preferences.setPersonalizedAdsEnabled(personalized)
        preferences.setConsentAccepted(true)
        notifyConsentChanged(tcfApplied = false)
    }

    /** Analytics may run with TCF purposes 1 and 7, or outside the EEA once consent was accepted. */
    fun hasAnalyticsConsent(): Boolean? {
        if (!userInEea) return preferences.isConsentAccepted()
        if (!hasAnsweredConsent()) return null
        val purposes = IabTcfUtils.INSTANCE.getPurposeConsents(context)
        return purposes.contains(1) && purposes.contains(7)
    }

    /**
     * The current consent state. Null-free: before any answer inside the EEA the status is NONE.
     */
    fun getConsentData(): ConsentData {
        if (userInEea) {
            val additional = tcfPreferences.getString(KEY_ADDITIONAL_CONSENT, null).orEmpty()
            val filter: GoogleAcVendorFilter =
                if (additional.isBlank()) GoogleAcNoVendorFilter.instance
                else TcfConsentParser.parseAdditionalConsent(additional)
            return ConsentData(
                status = IabTcfUtils.INSTANCE.getConsentType(context),
                consentString = IabTcfUtils.INSTANCE.getTcString(context),
                additionalConsent = additional,
                googleAcConsent = filter
            )
        }
        val personalized = preferences.isPersonalizedAdsEnabled()
        return ConsentData(
            status = if (personalized) ConsentStatus.PERSONALIZED else ConsentStatus.NON_PERSONALIZED,
            consentString = "",
            additionalConsent = "",
            googleAcConsent = if (personalized) AllVendorsFilter else GoogleAcNoVendorFilter.instance
        )
    }

    /**
     * Whether ad requests must ask for non-personalized ads; null while the status is unknown.
     */
    fun getConsent(): Boolean? {
        if (!statusResolved) return null
        return !getConsentData().isPersonalized
    }

    /** Whether personalized ads are allowed; null while the status is unknown. */
    fun getPersonalizedAdsConsent(): Boolean? {
        if (!statusResolved) return null
        return getConsentData().isPersonalized
    }

    fun addConsentListener(listener: ConsentListener) {
        listeners.addIfAbsent(listener)
    }

    fun removeConsentListener(listener: ConsentListener) {
        listeners.remove(listener)
    }

    /** Told once, at once when the status is already known. */
    fun addConsentStatusListener(listener: ConsentStatusListener) {
        if (statusResolved) {
            listener.onStatusReceived(userInEea, requiresConsent(), false)
        } else {
            statusListeners.add(listener)
        }
    }

    fun checkConsentStatus(listener: ConsentStatusListener) = addConsentStatusListener(listener)

    /**
     * Asks for consent. No CMP is bundled, so the app's own consent screen asks; a CMP writing the
     * TCF keys is heard the same way.
     */
    fun showConsentForm(activity: Activity, force: Boolean) {
        if (!force && hasAnsweredConsent()) return
        listeners.forEach { it.onConsentRequested(IabTcfUtils.INSTANCE.getTcString(context).isNotBlank()) }
        formShowing = true
        activity.startActivity(NotGdprConsentActivity.createIntent(activity))
    }

    fun showPrivacyOptionsForm(activity: Activity) = showConsentForm(activity, true)

    private fun notifyConsentChanged(tcfApplied: Boolean) {
        val run = {
            val data = getConsentData()
            listeners.forEach {
                it.onConsentUpdated(tcfApplied, data)
                it.onAdsConsentChanged(data.isPersonalized)
                it.onConsentDataChanged(userInEea, data)
            }
        }
        if (Looper.myLooper() == Looper.getMainLooper()) run() else mainHandler.post(run)
    }

    private object AllVendorsFilter : GoogleAcVendorFilter {
        override fun isVendorAllowed(vendorId: String): Boolean = true
    }

    companion object {
        private const val TCF_KEY_PREFIX = "IABTCF_"
        private const val KEY_GDPR_APPLIES = "IABTCF_gdprApplies"
        private const val KEY_ADDITIONAL_CONSENT = "IABTCF_AddtlConsent"

        private val EEA_COUNTRIES = setOf(
            "AT", "BE", "BG", "HR", "CY", "CZ", "DK", "EE", "FI", "FR", "DE", "GR", "HU", "IE", "IT",
            "LV", "LT", "LU", "MT", "NL", "PL", "PT", "RO", "SK", "SI", "ES", "SE", "IS", "LI", "NO",
            "GB", "CH"
        )

        fun isEeaCountry(country: String): Boolean = country.uppercase(Locale.ROOT) in EEA_COUNTRIES

        @Volatile
        private var instance: ConsentManager2? = null

        /** The last consent manager the application created. */
        @JvmStatic
        fun getInstance(): ConsentManager2 =
            instance ?: throw IllegalStateException("ConsentManager2 was not created yet")
    }
}
