package com.zalrobex.sdk

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.google.gson.JsonParser
import com.zalrobex.sdk.core.repository.config.remote.FirebaseHostRemoteConfig
import com.zalrobex.weplansdk.LocationPolicy
import com.zalrobex.weplansdk.SdkContainer
import com.zalrobex.weplansdk.SdkSettingsRepository
import measurementserver.SdkServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The SDK's settings read from its server (stand-in) and applied, and the KPI settings broadcast
 * answered with them.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RemoteSettingsTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    private lateinit var server: SdkServer
    private val settings get() = SdkSettingsRepository.get(app)
    private val config get() = SdkContainer.get(app).config.settings

    @Before
    fun setUp() {
        server = SdkServer.start()
        SdkContainer.get(app).getPreferencesRepository().saveStringPreference(SdkSettingsRepository.KEY_API_URL, server.baseUrl())
        LocationPolicy.update(false)
    }

    @After
    fun tearDown() {
        server.close()
        LocationPolicy.update(false)
    }

    @Test
    fun theClientsSettingsAreReadFromTheServerAndApplied() {
        assertEquals(5, config.ping.get().count)

        assertTrue(settings.refresh("stand-in-measurement-client"))

        assertTrue(LocationPolicy.current().isEnabled())
        assertEquals(true, settings.isPerformanceMonitoringDisabled())
        val ping = config.ping.get()
        assertEquals(10, ping.count)
        assertEquals(0.5, ping.interval, 1e-9)
        assertEquals(listOf("ping.stand-in.test"), ping.urlList)
        assertTrue(ping.ipv6WifiEnabled)
        assertEquals(listOf("https://web.stand-in.test/"), config.web.get().urlList)
        assertEquals(3000L, config.web.get().profileWifi.loadWaitMillis)
        // A section the server doesn't send keeps its default.
        assertEquals(60, config.traceRoute.get().kpiSettings.banInMinutes)
    }

    @Test
    fun anUnknownClientGetsNoSettingsAndTheOnesInForceStay() {
        assertFalse(settings.refresh("someone-else"))
        assertFalse(LocationPolicy.current().isEnabled())
        assertEquals(5, config.ping.get().count)
        assertEquals(listOf("/v1/sdk/settings"), server.paths())
    }

    @Test
    fun theKpiSettingsBroadcastIsAnsweredWithTheSettingsInForce() {
        assertTrue(settings.refresh("stand-in-measurement-client"))
        val replies = CopyOnWriteArrayList<Intent>()
        app.registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                replies.add(intent)
            }
        }, IntentFilter(app.packageName + ".zalrobex.weplansdk.kpi.settings.receive"), Context.RECEIVER_NOT_EXPORTED)

        val receiver = FirebaseHostRemoteConfig.SdkReceiver()
        receiver.onReceive(app, Intent().putExtra("KPI_SETTINGS_REQUEST", FirebaseHostRemoteConfig.SettingsType.Unknown.value))
        receiver.onReceive(app, Intent().putExtra("KPI_SETTINGS_REQUEST", FirebaseHostRemoteConfig.SettingsType.Ping.value))
        val end = System.currentTimeMillis() + 10000
        while (replies.isEmpty() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        Thread.sleep(200)
        ShadowLooper.idleMainLooper()

        val reply = replies.single()
        assertEquals(FirebaseHostRemoteConfig.SettingsType.Ping.value, reply.getIntExtra("KPI_SETTINGS_REQUEST", -1))
        val json = JsonParser.parseString(reply.getStringExtra("KPI_SETTINGS_VALUE")).asJsonObject
        assertEquals(10, json["count"].asInt)
        assertEquals(500.0, json["intervalMillis"].asDouble, 1e-9)
    }
}
