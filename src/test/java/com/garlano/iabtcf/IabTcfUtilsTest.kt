package com.garlano.iabtcf

import android.app.Application
import androidx.preference.PreferenceManager
import org.robolectric.RuntimeEnvironment
import com.garlano.iabtcf.model.ConsentStatus
import com.garlano.iabtcf.utils.IabTcfUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Job 9: IAB TCF consent read from the default preferences, as a CMP stores it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class IabTcfUtilsTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    private val prefs = PreferenceManager.getDefaultSharedPreferences(app)

    private fun store(consents: String?, interests: String?) {
        prefs.edit().putString("IABTCF_PurposeConsents", consents)
            .putString("IABTCF_PurposeLegitimateInterests", interests).commit()
    }

    @Test
    fun consentTypeFollowsTheStoredPurposes() {
        // purposes 1-4, 7, 9, 10 consented
        store("11110010110", "00000000000")
        assertEquals(ConsentStatus.PERSONALIZED, IabTcfUtils.INSTANCE.getConsentType(app))
        // 1 consented, 2/7/9/10 by legitimate interest, 3 and 4 missing
        store("10000000000", "01000010110")
        assertEquals(ConsentStatus.NON_PERSONALIZED, IabTcfUtils.INSTANCE.getConsentType(app))
        // purpose 1 missing: only limited ads
        store("00000000000", "01000010110")
        assertEquals(ConsentStatus.LIMITED_ADS, IabTcfUtils.INSTANCE.getConsentType(app))
        // purpose 10 allowed by neither string
        store("11110010100", "00000000000")
        assertEquals(ConsentStatus.NONE, IabTcfUtils.INSTANCE.getConsentType(app))
    }

    @Test
    fun missingOrBlankStringsMeanNoConsent() {
        store(null, "01000010110")
        assertEquals(ConsentStatus.NONE, IabTcfUtils.INSTANCE.getConsentType(app))
        store("11110010110", " ")
        assertEquals(ConsentStatus.NONE, IabTcfUtils.INSTANCE.getConsentType(app))
        assertFalse(IabTcfUtils.INSTANCE.isLimitedAdsAllowed(app))
        assertEquals(emptyList<Int>(), IabTcfUtils.INSTANCE.getPurposeLegitimateInterests(app))
    }

    @Test
    fun purposeListsReadOnlyTheFirstElevenBits() {
        store("10110000001111", "0")
        assertEquals(listOf(1, 3, 4, 11), IabTcfUtils.INSTANCE.getPurposeConsents(app))
        assertEquals(emptyList<Int>(), IabTcfUtils.INSTANCE.getPurposeLegitimateInterests(app))
        assertFalse(IabTcfUtils.INSTANCE.isBitSet("0110", 5))
        assertFalse(IabTcfUtils.INSTANCE.isBitSet("1", 0))
    }

    @Test
    fun gdprAppliesReadsAnIntOrAStringAndElseIsUnknown() {
        assertNull(IabTcfUtils.INSTANCE.getGdprApplies(app))
        prefs.edit().putInt("IABTCF_gdprApplies", 1).commit()
        assertEquals(true, IabTcfUtils.INSTANCE.getGdprApplies(app))
        prefs.edit().putString("IABTCF_gdprApplies", "0").commit()
        assertEquals(false, IabTcfUtils.INSTANCE.getGdprApplies(app))
        prefs.edit().putString("IABTCF_gdprApplies", "yes").commit()
        assertNull(IabTcfUtils.INSTANCE.getGdprApplies(app))
        prefs.edit().putInt("IABTCF_gdprApplies", 2).commit()
        assertNull(IabTcfUtils.INSTANCE.getGdprApplies(app))
    }

    @Test
    fun vendorConsentAndTcStringComeFromTheirKeys() {
        assertEquals("", IabTcfUtils.INSTANCE.getTcString(app))
        prefs.edit().putString("IABTCF_TCString", "CP-abc").putString("IABTCF_VendorConsents", "001").commit()
        assertEquals("CP-abc", IabTcfUtils.INSTANCE.getTcString(app))
        assertTrue(IabTcfUtils.INSTANCE.hasVendorConsent(app, 3))
        assertFalse(IabTcfUtils.INSTANCE.hasVendorConsent(app, 2))
    }
}
