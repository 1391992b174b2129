package com.tordato.weplan

import android.Manifest
import android.app.ActivityManager
import android.app.AlarmManager
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Process
import org.robolectric.RuntimeEnvironment
import com.zalrobex.sdk.core.broadcast.receiver.HeartbeatReceiver
import com.zalrobex.weplansdk.SdkContainer
import com.zalrobex.weplansdk.SdkService
import com.zalrobex.weplansdk.SdkSettingsRepository
import com.zalrobex.weplansdk.WeplanSdk as SdkFacade
import com.zalrobex.weplansdk.WeplanSdkCallback
import com.zalrobex.weplansdk.WeplanSdkInit
import com.zalrobex.weplansdk.init.WeplanSdkException
import measurementserver.SdkServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The app's start of the measurement SDK (CountryRadiosApplication.createWeplanWrapper makes this
 * launcher with the app's placeholder keys and its consent check) and the SDK's initialisation behind
 * it, against the SDK server's stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WeplanSdkStartTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    private lateinit var server: SdkServer
    private val errors = CopyOnWriteArrayList<WeplanSdkException>()
    private val callback = object : WeplanSdkCallback {
        override fun onSdkError(error: WeplanSdkException) {
            errors.add(error)
        }

        override fun onSdkInit() {}
    }

    @Before
    fun setUp() {
        server = SdkServer.start()
        SdkContainer.get(app).getPreferencesRepository().saveStringPreference(SdkSettingsRepository.KEY_API_URL, server.baseUrl())
        WeplanSdkInit.addSdkInitListener(callback)
    }

    @After
    fun tearDown() {
        WeplanSdkInit.removeSdkInitListener(callback)
        server.close()
    }

    private fun appLauncher(hasConsent: Boolean) =
        WeplanSdk.create(app, "YOUR_WEPLAN_CLIENT_ID", "YOUR_WEPLAN_CLIENT_SECRET") { hasConsent }

    private fun runningAs(processName: String) {
        val info = ActivityManager.RunningAppProcessInfo(processName, Process.myPid(), arrayOf(app.packageName))
        shadowOf(app.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).setProcesses(listOf(info))
    }

    private fun grantLocation(background: Boolean) {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        if (background) shadowOf(app).grantPermissions(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
    }

    private fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
    }

    private fun startedServices(): List<Intent> =
        generateSequence { shadowOf(app).nextStartedService }.toList()

    @Test
    fun theAppsStartStopsInTheSdkProcessAndRefusedCredentialsLeaveTheSdkOff() {
        // Inside the SDK's own process the app stops its set-up; in the app's process it goes on.
        runningAs(app.packageName + ":weplan_sdk")
        assertTrue(appLauncher(hasConsent = true).isSdkAvailable())
        runningAs(app.packageName)
        assertFalse(appLauncher(hasConsent = true).isSdkAvailable())

        // Consent and location granted: the credential check runs; the server refuses the app's
        // placeholder keys, the callback hears InvalidCredentials and the SDK's service never starts.
        grantLocation(background = true)
        appLauncher(hasConsent = true).start()
        waitFor("the refusal") { errors.isNotEmpty() }
        assertEquals(listOf("/v1/sdk/credentials"), server.paths())
        assertEquals(1, errors.single().code)
        ShadowLooper.idleMainLooper()
        assertTrue(startedServices().none { it.component?.className == SdkService::class.java.name })
    }

    @Test
    fun withoutConsentOrLocationPermissionNoCredentialCheckRuns() {
        appLauncher(hasConsent = false).start()
        appLauncher(hasConsent = true).start()
        Thread.sleep(500)
        ShadowLooper.idleMainLooper()
        assertTrue(server.paths().isEmpty())
        assertFalse(WeplanSdkInit.isEnabled(app))
        assertTrue(errors.isEmpty())
    }

    @Test
    fun credentialsTheServerHoldsEnableTheSdkScheduleItsHeartbeatAndStartIt_disableStopsIt() {
        grantLocation(background = true)
        SdkFacade.withContext(app)
            .withClientId("stand-in-measurement-client")
            .withClientSecret("stand-in-measurement-secret")
            .addCallback(callback)
            .initializeSdk()
        waitFor("the SDK's start") {
            startedServices().any { it.component?.className == SdkService::class.java.name }
        }
        assertTrue(errors.isEmpty())
        assertTrue(WeplanSdkInit.isEnabled(app))
        val alarms = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager).scheduledAlarms
        assertNotNull(alarms.singleOrNull { it.operation != null && shadowOf(it.operation).savedIntent.component?.className == HeartbeatReceiver::class.java.name })

        // Disable: the flag goes off and the running SDK process is told to stop its service.
        runningAs(app.packageName + ":weplan_sdk")
        SdkFacade.disable(app)
        waitFor("the SDK's stop") {
            generateSequence { shadowOf(app).nextStoppedService }.any { it.component?.className == SdkService::class.java.name }
        }
        assertFalse(WeplanSdkInit.isEnabled(app))
    }

    @Test
    fun anUnreachableServerReportsATimeout() {
        SdkContainer.get(app).getPreferencesRepository().saveStringPreference(SdkSettingsRepository.KEY_API_URL, "http://127.0.0.1:1")
        grantLocation(background = true)
        SdkFacade.withContext(app).withClientId("a").withClientSecret("b").initializeSdk()
        waitFor("the timeout") { errors.isNotEmpty() }
        assertEquals(7, errors.single().code)
        assertNull(generateSequence { shadowOf(app).nextStartedService }.firstOrNull { it.component?.className == SdkService::class.java.name })
    }
}
