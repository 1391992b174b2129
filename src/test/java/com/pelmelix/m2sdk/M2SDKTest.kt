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
import org.robolectric.shadows.CellIdentityGsmBuilder
import org.robolectric.shadows.CellInfoGsmBuilder
import org.robolectric.shadows.CellSignalStrengthGsmBuilder
import org.robolectric.shadows.NetworkRegistrationInfoTestBuilder
import org.robolectric.shadows.ServiceStateBuilder
import android.telephony.AccessNetworkConstants
import android.telephony.NetworkRegistrationInfo
import android.telephony.TelephonyManager
import com.pelmelix.m2sdk.business.models.CELLINFO_TYPE
import com.pelmelix.m2sdk.business.models.DataCompleteness
import com.pelmelix.m2sdk.business.models.M2Location
import com.pelmelix.m2sdk.business.models.NetworkInfoSnapshot
import com.pelmelix.m2sdk.data_collection.mnsi_builder_strategies.MnsiBuilderInput
import com.pelmelix.m2sdk.data_collection.network.cell_info.CellInfoCollector
import com.pelmelix.m2sdk.data_collection.network.cell_info.technology_strategies.CellInfoStrategyGsmMin29
import org.junit.Assert.assertNull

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
        koinGet(com.pelmelix.m2sdk.logger.monitor_stats.MonitorStatsManager::class.java)
        assertTrue(koinGet(com.pelmelix.m2sdk.core.setup.SetupManager::class.java).isCollecting())
        // after a restart with collection left on, the boot receiver brings the SDK back
        koinGet(SDKDatabase::class.java).close()
        stopKoin()
        SDKState.instance.isInitialized = false
        com.pelmelix.m2sdk.core.setup.ZombieInitializationSDKReceiver().onReceive(context, Intent(Intent.ACTION_BOOT_COMPLETED))
        assertTrue(M2SDK.isInitialized())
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

    private val servingCell = CellIdentityGsmBuilder.newBuilder()
        .setCid(4711).setLac(301).setArfcn(62).setBsic(12).setMcc("214").setMnc("07").build()

    private fun gsmInput(now: Long, signalCid: Int = 4711) = MnsiBuilderInput().apply {
        subscriber = 1
        simSlot = 0
        simState = TelephonyManager.SIM_STATE_READY
        networkInfo = NetworkInfoSnapshot(phoneType = "GSM", roaming = false, stateData = 2, simState = 5,
            networkMcc = 214, networkMnc = 7, networkOperatorName = "Operator", networkCountryIso = "es",
            simOperatorName = "Operator", simCountryIso = "es", simMcc = 214, simMnc = 7)
        val signalIdentity = CellIdentityGsmBuilder.newBuilder()
            .setCid(signalCid).setLac(301).setArfcn(62).setBsic(12).setMcc("214").setMnc("07").build()
        cellInfos = listOf(
            CellInfoGsmBuilder.newBuilder().setRegistered(true).setCellIdentity(signalIdentity)
                .setCellSignalStrength(CellSignalStrengthGsmBuilder.newBuilder().setRssi(-75).setBer(0).build()).build()
        )
        cellInfoTimestamp = now
        timestamp = now
        val registration = NetworkRegistrationInfoTestBuilder.newBuilder()
            .setDomain(NetworkRegistrationInfo.DOMAIN_CS or NetworkRegistrationInfo.DOMAIN_PS)
            .setTransportType(AccessNetworkConstants.TRANSPORT_TYPE_WWAN)
            .setRegistrationState(NetworkRegistrationInfo.REGISTRATION_STATE_HOME)
            .setAccessNetworkTechnology(TelephonyManager.NETWORK_TYPE_GSM)
            .setCellIdentity(servingCell)
            .build()
        serviceState = ServiceStateBuilder.newBuilder().setNetworkRegistrationInfoList(listOf(registration)).build()
    }

    @Test
    fun gsmCellRecordIsCollectedAndStored() {
        val now = System.currentTimeMillis()
        val location = M2Location(time = now - 1_000, latitude = 40.4, longitude = -3.7, accuracy = 8f, provider = "gps")
        // a new fix triggers the collection at it, through the SDK's container
        val tracker = koinGet(com.pelmelix.m2sdk.data_collection.location.LocationTracker::class.java)
        val record = tracker.onLocationChanged(location, gsmInput(now))!!
        assertEquals(record.cid, 4711)
        assertEquals(location, koinGet(com.pelmelix.m2sdk.business.repositories.LocationRepository::class.java).getLocations().single())

        val stored = koinGet(MNSIRepository::class.java).getAll().single()
        assertEquals(CELLINFO_TYPE.GSM, stored.cellInfoType)
        assertEquals(DataCompleteness.STANDARD, stored.completeness)
        assertEquals(4711, stored.cid)
        assertEquals(301, stored.lac)
        assertEquals("4711301", stored.cellIdentifier)
        assertEquals(214, stored.networkMcc)
        assertEquals(7, stored.networkMnc)
        assertEquals(-75, stored.dbm)
        assertEquals(TelephonyManager.NETWORK_TYPE_GSM, stored.networkType)
        assertEquals(40.4, stored.latitude!!, 0.0)
        assertEquals(now, stored.timeStamp)
    }

    @Test
    fun gsmSignalOfAnotherCellThanTheRegisteredOneGivesNoRecord() {
        val collector = CellInfoCollector(listOf(CellInfoStrategyGsmMin29(context)))
        val now = System.currentTimeMillis()
        assertNull(collector.collect(gsmInput(now, signalCid = 999), M2Location(now, 40.4, -3.7, 8f), null, null))
    }

    @Test
    fun gsmRecordWithAStaleLocationIsKeptWithoutIt() {
        val collector = CellInfoCollector(listOf(CellInfoStrategyGsmMin29(context)))
        val now = System.currentTimeMillis()
        val stale = M2Location(time = now - 10 * 60_000, latitude = 40.4, longitude = -3.7, accuracy = 8f)
        assertEquals(2, collector.collect(gsmInput(now), stale, null, null)!!.first)
        // an input no newer than the last one gives no new record
        val input = gsmInput(now)
        assertNull(collector.collect(input, stale, gsmInput(now), null))
    }

    @Test
    fun remoteConfigDefaultsEnableEverythingOnlyForTheMakersOwnApps() {
        val manager = koinGet(com.pelmelix.m2sdk.configuration.remote_config.RemoteConfigManager::class.java)
        ConfigurationHolder.instance.configuration = com.pelmelix.m2sdk.configuration.M2Configuration("com.tordato.radios.pe", false)
        val external = manager.getConfigOrDefault()
        assertFalse(external.flags.mnsi.enabled)
        assertEquals(false, external.sharing.crowdSourceSharing)
        assertEquals(180, external.collectionInterval.seconds)
        assertEquals(listOf("gps", "network", "fused"), external.locationProviders.providers)

        ConfigurationHolder.instance.configuration = com.pelmelix.m2sdk.configuration.M2Configuration("com.pelmelix.monitor", true)
        val own = manager.getConfigOrDefault()
        assertTrue(own.flags.mnsi.enabled && own.flags.wifi.transmissionEnabled)
        assertEquals(10, own.collectionInterval.seconds)
        assertEquals(listOf("gps", "fused", "network"), own.locationProviders.providers)
    }

    @Test
    fun outOfServiceInputIsStoredAsANoSignalRecord() {
        val now = System.currentTimeMillis()
        val input = gsmInput(now).apply {
            cellInfos = emptyList()
            serviceState = ServiceStateBuilder.newBuilder().setVoiceRegState(android.telephony.ServiceState.STATE_OUT_OF_SERVICE).build()
        }
        val collector = koinGet(com.pelmelix.m2sdk.data_collection.network.NetworkCollector::class.java)
        assertNull(collector.collectCell(input))
        assertEquals(0, koinGet(MNSIRepository::class.java).count())
        val noSignal = koinGet(com.pelmelix.m2sdk.business.repositories.NoSignalMNSIRepository::class.java).getAll().single()
        assertEquals(android.telephony.ServiceState.STATE_OUT_OF_SERVICE, noSignal.stateVoice)
        assertEquals(now, noSignal.timeStamp)
    }
}
