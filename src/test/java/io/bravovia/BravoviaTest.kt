package io.bravovia

import android.app.Activity
import android.app.Application
import androidx.preference.PreferenceManager
import com.garlano.bravovia.BravoviaHelper
import io.bravovia.consent.ConsentManager
import io.bravovia.consent.iab.models.TcfPurpose
import io.bravovia.consent.iab.models.TcfString
import io.bravovia.consent.models.ConsentSource
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import stubserver.bravovia.BravoviaServer
import java.util.Base64

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BravoviaTest {

    /** A TCF v2 core string, last updated at [updatedDeciseconds], with consent for [purposes]. */
    private fun tcString(updatedDeciseconds: Long, vararg purposes: Int): String {
        val bits = StringBuilder()
        fun put(value: Long, length: Int) = bits.append(java.lang.Long.toBinaryString(value).padStart(length, '0'))
        put(2, 6); put(updatedDeciseconds, 36); put(updatedDeciseconds, 36)
        put(0, 12 + 12 + 6 + 12 + 12 + 6 + 1 + 1 + 12)
        bits.append((1..24).joinToString("") { if (it in purposes) "1" else "0" })
        while (bits.length % 8 != 0) bits.append('0')
        val bytes = ByteArray(bits.length / 8) { bits.substring(it * 8, it * 8 + 8).toInt(2).toByte() }
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes)
    }

    @Test
    fun startSendsTheUsagePingWhichThePlaceholderKeyGetsRefused_andTheTcStringSetsTheConsent() {
        BravoviaServer().use { server ->
            val app: Application = RuntimeEnvironment.getApplication()
            Settings.setApiUrl(app, server.url())
            BravoviaHelper.initialize(app, "YOUR_BRAVOVIA_API_KEY")

            Robolectric.buildActivity(Activity::class.java).setup()
            val deadline = System.currentTimeMillis() + 20_000
            while (server.received().isEmpty() && System.currentTimeMillis() < deadline) {
                ShadowLooper.idleMainLooper(); Thread.sleep(50)
            }

            val ping = server.received().first()
            assertEquals("/data", ping.path)
            assertEquals("YOUR_BRAVOVIA_API_KEY", ping.body.get("asset").asString)
            assertEquals("BRAVOVIA", ping.body.get("uidType").asString) // no ad id here: the SDK's own id
            assertEquals(app.packageName, ping.body.getAsJsonObject("client").get("package").asString)
            assertFalse(ping.accepted)

            // The CMP writes the TC string into the default preferences: the listener reads the consent
            val prefs = PreferenceManager.getDefaultSharedPreferences(app)
            prefs.edit().putString("IABTCF_TCString", tcString(16_000_000_000, 1, 9, 10)).commit()
            val granted = ConsentManager.get(app)!!
            assertTrue(granted.granted)
            assertEquals(ConsentSource.IAB, granted.source)
            assertEquals(1_600_000_000_000, granted.lastUpdated)
            // A string without market research (purpose 9) withdraws it
            BravoviaHelper.stopBravovia(tcString(16_000_000_001, 1, 10))
            assertFalse(ConsentManager.canCollectPersonalData(app))
        }
    }

    @Test
    fun tcStringRules() {
        val tc = TcfString(tcString(1, 1, 9, 24))
        assertTrue(tc.isPurposesAccepted(TcfPurpose.STORE_INFORMATION, TcfPurpose.MARKET_RESEARCH))
        assertFalse(tc.isPurposesAccepted(TcfPurpose.STORE_INFORMATION, TcfPurpose.DEVELOP_AND_IMPROVE_PRODUCTS))
        // Only the core segment is read; a v1 string or a truncated one is refused
        assertTrue(TcfString(tcString(1, 1) + ".YAAAAAAAAAA").isPurposeAccepted(TcfPurpose.STORE_INFORMATION))
        assertTrue(runCatching { TcfString("BOEFEAyOEFEAyAHABDENAI4AAAB9vABAASA") }.isFailure)
        assertTrue(runCatching { TcfString(tcString(1, 1).take(10)).isPurposeAccepted(TcfPurpose.STORE_INFORMATION) }.isFailure)
    }
}
