package com.pelmelix.m2sdk

import android.app.Activity
import android.app.Application
import android.content.Intent
import com.pelmelix.m2sdk.business.models.MNSI
import com.pelmelix.m2sdk.business.models.WifiUsage
import com.pelmelix.m2sdk.business.repositories.DeviceRepository
import com.pelmelix.m2sdk.business.repositories.MNSIRepository
import com.pelmelix.m2sdk.business.repositories.WifiRepository
import com.pelmelix.m2sdk.configuration.ConfigurationHolder
import com.pelmelix.m2sdk.core.PreferenceStore
import com.pelmelix.m2sdk.data_collection.WifiUsageTracker
import com.pelmelix.m2sdk.data_collection.wifi.WifiSDKReceiver
import com.pelmelix.m2sdk.database.SDKDatabase
import com.pelmelix.m2sdk.external.M2SDK
import com.pelmelix.m2sdk.external.SDKState
import com.pelmelix.m2sdk.permissions.initializeSdk
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowTrafficStats

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, sdk = [35])
class M2SDKTest {
    private val context: Application = RuntimeEnvironment.getApplication()
    private fun <T : Any> koinGet(type: Class<T>): T = GlobalContext.get().get(type.kotlin)

    @Before
    fun start() {
        ShadowTrafficStats.setMobileTxBytes(1_000)
        ShadowTrafficStats.setMobileRxBytes(5_000)
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        runBlocking { initializeSdk(activity) }
    }

    @After
    fun stop() {
        koinGet(SDKDatabase::class.java).close()
        stopKoin()
        SDKState.instance.isInitialized = false
        SDKState.instance.isDataCollectionOn = false
        ConfigurationHolder.instance = ConfigurationHolder()
    }

    @Test
    fun initialisesThroughTheFacadeWithItsKoinModules() {
        assertTrue(M2SDK.isInitialized())
        assertTrue(ConfigurationHolder.instance.isDataCollectionOn)
        // the modules resolve their graph: database, preferences, repositories, receivers
        assertTrue(koinGet(SDKDatabase::class.java).isOpen || koinGet(SDKDatabase::class.java).openHelper.writableDatabase.isOpen)
        koinGet(PreferenceStore::class.java)
        koinGet(MNSIRepository::class.java)
        koinGet(com.pelmelix.m2sdk.core.SdkCoordinator::class.java)
        koinGet(com.pelmelix.m2sdk.core.setup.M2SDKOpsReceiver::class.java)
        // a second initialisation keeps the same container
        val db = koinGet(SDKDatabase::class.java)
        M2SDK.initialize(context)
        assertTrue(db === koinGet(SDKDatabase::class.java))
    }

    @Test
    fun wifiUsageSampleIsCollectedAndStored() {
        val tracker = koinGet(WifiUsageTracker::class.java)
        ShadowTrafficStats.setMobileTxBytes(1_500)
        ShadowTrafficStats.setMobileRxBytes(8_000)
        tracker.calculateDataUsage()
        ShadowTrafficStats.setMobileTxBytes(1_700)
        ShadowTrafficStats.setMobileRxBytes(9_000)
        WifiSDKReceiver().onReceive(context, Intent("android.net.conn.CONNECTIVITY_CHANGE"))
        val stored = koinGet(WifiRepository::class.java).getAll().single()
        assertEquals(700L, stored.tx)
        assertEquals(4_000L, stored.rx)
        assertEquals(0, stored.type)
        // the records were summed and cleared: the next interval starts from zero
        assertTrue(tracker.resultRecords.isEmpty())
    }

    @Test
    fun dataWipeStopsCollectionAndDeletesTheStoredData() {
        val mnsiRepository = koinGet(MNSIRepository::class.java)
        mnsiRepository.save(MNSI().apply { timeStamp = 1_000L; networkMcc = 214; networkMnc = 7 })
        koinGet(WifiRepository::class.java).save(WifiUsage(1_000L, 0, 10, 20))
        val deviceRepository = koinGet(DeviceRepository::class.java)
        val deviceId = deviceRepository.getDeviceInfo().deviceId
        assertEquals(1, mnsiRepository.count())

        M2SDK.wipeData(context)

        assertFalse(SDKState.instance.isDataCollectionOn)
        val end = System.currentTimeMillis() + 5_000
        while ((mnsiRepository.count() > 0 || koinGet(WifiRepository::class.java).count() > 0) && System.currentTimeMillis() < end) Thread.sleep(20)
        assertEquals(0, mnsiRepository.count())
        assertEquals(0, koinGet(WifiRepository::class.java).count())
        Thread.sleep(100)
        // the device's SDK identity is forgotten, and the server had nothing to wipe
        assertNotEquals(deviceId, deviceRepository.getDeviceInfo().deviceId)
        assertFalse(ConfigurationHolder.instance.isSDKPendingServerDataIsWiped())
        assertFalse(ConfigurationHolder.instance.isDataCollectionOn)
    }
}
