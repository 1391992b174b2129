package com.pelmelix.m2sdk.data_collection

import android.content.Context
import com.pelmelix.m2sdk.business.repositories.DeviceRepository
import com.pelmelix.m2sdk.configuration.ConfigurationHolder
import com.pelmelix.m2sdk.core.setup.M2SDKOpsReceiver
import com.pelmelix.m2sdk.coroutines.runTransmissionLocked
import com.pelmelix.m2sdk.external.M2SDK
import com.pelmelix.m2sdk.logger.M2SDKLogger
import com.pelmelix.m2sdk.network.NetworkClient
import com.pelmelix.m2sdk.utils.FirebaseAnalyticsEvents
import kotlinx.coroutines.sync.Mutex
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * An orchestrator which manages the technical details for executing data wipes
 */
internal class DataWipeOrchestrator private constructor() : KoinComponent {
    companion object {
        // DataWipeOrchestrator singleton
        @JvmField
        var _instance: DataWipeOrchestrator? = null

        fun getInstance(): DataWipeOrchestrator = _instance ?: DataWipeOrchestrator().also { _instance = it }
    }

    private val LOG_TAG = "DataWipeOrchestrator"
    private val LOG_FILE = "DataWipe"

    /**
     * Wipe messages go to the "DataWipe" log file, tagged with LOG_TAG.
     */
    private val wipeLogger = M2SDKLogger.getLogger(LOG_FILE)
    /**
     * Each instance has its own mutex, so only wipes started through the same instance are
     * serialized.
     */
    private val wipeSyncMutex = Mutex()

    // The DeviceRepository Koin injector, initialized only on first use
    private val deviceRepository: DeviceRepository by inject()

    // The M2SDKOpsReceiver koin injector, initialized lazily
    private val m2SDKOpsReceiver: M2SDKOpsReceiver by inject()

    /**
     * Marks the local data for wipe
     */
    internal fun markToBeForgotten(context: Context) {
        // Stop data collection
        M2SDK.turnOffDataCollection(context)

        // Flag the SDK for data wipe and forget
        ConfigurationHolder.instance.setSDKDataWipeAndForget(true)
        // The wipe flags are set before the wipe starts, so they are already stored when
        // executeDataWipeAndForget runs.
        ConfigurationHolder.instance.setSDKLocalDataNeedsWipe()

        // Mark that there is a pending data wipe with the server
        ConfigurationHolder.instance.setSDKPendingServerDataIsWiped(true)

        // Record the wipe request event
        FirebaseAnalyticsEvents.instance()?.pushEvent("tag_rtbf", "rtbf_executed")

        // Start the wiping process
        executeDataWipeAndForget(context)
    }

    /**
     * Executes the process for data wipe and forget
     */
    internal fun executeDataWipeAndForget(context: Context) {
        // The local step always runs before the server step, both inside the same locked block.
        wipeLogger.i(LOG_TAG, "executing DataWipeAndForget()")

        // Make the calls to wipe through a coroutine, guarded by the wipe mutex
        runTransmissionLocked(wipeSyncMutex) {
            // 1. Mark local data for wipe
            wipeLocal(context)

            // 2. Mark server data for wipe
            wipeServer(context)
        }
    }

    /**
     * Wipes the local data, including the synced device, configuration, and ops receiver stores
     */
    private fun wipeLocal(context: Context) {
        FirebaseAnalyticsEvents.instance()?.pushEvent("tag_rtbf", "rtbf_local_wipe")

        // Wipe synced device
        deviceRepository.wipeSyncDevicePrefs()

        // Clear the stored configuration
        ConfigurationHolder.instance.preferenceStore.value.clearAll()

        // Wipe everything handled by the ops receiver
        m2SDKOpsReceiver.wipeAll(context)

        m2SDKOpsReceiver.wipeAll(context)
    }

    /**
     * Requests a server wipe if the device is known to the server
     */
    private suspend fun wipeServer(context: Context) {
        wipeLogger.i(LOG_TAG, "Wiping server data...")
        // A server wipe is requested only when the device is both known to the server and synced;
        // otherwise there is nothing to wipe remotely, so the pending flag is cleared.
        if (ConfigurationHolder.instance.doesDeviceExistInServer() &&
            deviceRepository.isDeviceSynced()
        ) {
            // Send a wipe request to the server
            val serverWipeAPIClient = ServerWipeApiClient(NetworkClient())

            // The pending server wipe flag set in markToBeForgotten stays set on this path; this
            // method never clears it after posting.
            serverWipeAPIClient.postServerWipeRequest(
                deviceRepository.getDeviceInfo(),
                wipeLogger,
                context
            )
        } else {
            FirebaseAnalyticsEvents.instance()?.pushEvent(
                "tag_rtbf",
                "rtbf_server_request_no_need"
            )

            // No server wipe is pending
            ConfigurationHolder.instance.setSDKPendingServerDataIsWiped(false)
        }
    }
}
