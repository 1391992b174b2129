package com.garlano.coreprovider.consent

import android.app.Application
import android.os.Looper
import androidx.preference.PreferenceManager
import com.applovin.sdk.AppLovinPrivacySettings
import com.garlano.coreprovider.ads.networks.applovin.AppLovinHelper
import com.garlano.coreprovider.ads.notgdpr.NotGdprConsentActivity
import com.garlano.coreprovider.consent.listeners.ConsentListener
import com.garlano.coreprovider.consent.model.ConsentData
import com.garlano.coreprovider.consent.tcfextensions.TcfConsentParser
import com.garlano.coreprovider.consent.tcfextensions.googleac.AdditionalConsentV1
import com.garlano.coreprovider.consent.tcfextensions.googleac.AdditionalConsentV2
import com.garlano.coreprovider.consent.tcfextensions.googleac.GoogleAcNoVendorFilter
import com.garlano.iabtcf.model.ConsentStatus
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ConsentTest {

    private lateinit var app: Application
    private val updates = mutableListOf<Pair<Boolean, ConsentData>>()
    private val recorder = object : ConsentListener {
        override fun onConsentUpdated(tcfApplied: Boolean, consentData: ConsentData) {
            updates += tcfApplied to consentData
        }
    }

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun tcfStringsWrittenByACmpReachTheListenersAndTheAdNetworks() {
        val prefs = PreferenceManager.getDefaultSharedPreferences(app)
        prefs.edit().putInt("IABTCF_gdprApplies", 1).commit()
        val consent = ConsentManager2(app)
        assertTrue(consent.requiresConsent())
        assertTrue(consent.shouldSkipAds())
        consent.addConsentListener(recorder)
        // AppLovin follows the consent data as the application wires it
        consent.addConsentListener(object : ConsentListener {
            override fun onConsentUpdated(tcfApplied: Boolean, consentData: ConsentData) {
                AppLovinHelper.applyConsent(app, consentData.googleAcConsent)
            }
        })

        // A CMP stores the user's choice
        prefs.edit()
            .putString("IABTCF_PurposeConsents", "11111111111")
            .putString("IABTCF_PurposeLegitimateInterests", "01000011011")
            .putString("IABTCF_TCString", "CPtcf-string")
            .putString("IABTCF_AddtlConsent", "2~1301.89~dv.42")
            .commit()
        idle()

        val (tcfApplied, data) = updates.last()
        assertTrue(tcfApplied)
        assertEquals(ConsentStatus.PERSONALIZED, data.status)
        assertEquals("CPtcf-string", data.consentString)
        assertTrue(data.googleAcConsent.isVendorAllowed("1301"))
        assertFalse(data.googleAcConsent.isVendorAllowed("42"))
        assertTrue(AppLovinPrivacySettings.hasUserConsent(app))
        assertFalse(consent.shouldSkipAds())
        assertEquals(false, consent.getConsent())

        // Purpose 3 and 4 withdrawn: non-personalized ads only
        prefs.edit().putString("IABTCF_PurposeConsents", "11000011111").commit()
        idle()
        assertEquals(ConsentStatus.NON_PERSONALIZED, updates.last().second.status)
        assertEquals(true, consent.getConsent())
    }

    @Test
    fun theNonGdprScreenStoresTheUsersChoice() {
        val consent = ConsentManager2(app)
        assertFalse(consent.requiresConsent())
        runBlocking { awaitConsentStatus(consent) }
        consent.addConsentListener(recorder)

        val screen = Robolectric.buildActivity(NotGdprConsentActivity::class.java).setup().get()
        val content = screen.findViewById<android.view.ViewGroup>(android.R.id.content)
        val binding = com.garlano.coreprovider.ads.databinding.NativeAdBinding.bind(content.getChildAt(0))
        assertEquals("Radios respects your privacy", binding.titleText.text.toString())

        binding.primaryButton.performClick()
        idle()
        assertTrue(screen.isFinishing)
        assertEquals(ConsentStatus.NON_PERSONALIZED, updates.last().second.status)
        assertFalse(updates.last().second.googleAcConsent.isVendorAllowed("1301"))
        assertEquals(true, consent.getConsent())

        val again = Robolectric.buildActivity(NotGdprConsentActivity::class.java).setup().get()
        again.findViewById<android.view.View>(com.garlano.coreprovider.ads.AdViewIds.secondaryButton).performClick()
        idle()
        assertEquals(ConsentStatus.PERSONALIZED, updates.last().second.status)
        assertEquals(false, consent.getConsent())
    }

    @Test
    fun additionalConsentStringsParseByVersionAndBadOnesAllowNoVendor() {
        val v1 = TcfConsentParser.parseAdditionalConsent("1~7.12.34")
        assertTrue(v1 is AdditionalConsentV1)
        assertTrue(v1.isVendorAllowed("12"))
        assertFalse(v1.isVendorAllowed("012"))

        val v2 = TcfConsentParser.parseAdditionalConsent("2~1.2~dv.3.4") as AdditionalConsentV2
        assertEquals(listOf("1", "2"), v2.vendorIds)
        assertEquals(listOf("3", "4"), v2.disclosedVendorIds)
        assertFalse(v2.isVendorAllowed("3"))
        assertEquals(emptyList<String>(), (TcfConsentParser.parseAdditionalConsent("2~5~dv.") as AdditionalConsentV2).disclosedVendorIds)

        assertSame(GoogleAcNoVendorFilter.instance, TcfConsentParser.parseAdditionalConsent("2~1.2"))
        assertSame(GoogleAcNoVendorFilter.instance, TcfConsentParser.parseAdditionalConsent("3~1"))
        assertSame(GoogleAcNoVendorFilter.instance, TcfConsentParser.parseAdditionalConsent(""))
    }
}
