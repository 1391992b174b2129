package com.pelmelix.m2sdk.external

import android.content.Context
import android.content.ContextWrapper
import com.pelmelix.m2sdk.configuration.ConfigurationHolder
import com.pelmelix.m2sdk.data_collection.DataWipeOrchestrator
import com.pelmelix.m2sdk.di.DiStartupAction
import com.pelmelix.m2sdk.di.DiState
import com.pelmelix.m2sdk.di.KoinConfigurer
import com.pelmelix.m2sdk.logger.M2SDKLogger
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.core.context.startKoin

/**
 * The SDK's entry point for its host.
 */
object M2SDK {
    private val lock = Any()

    /**
     * Starts the SDK's Koin container with its modules (once) and turns data collection on.
     */
    @JvmStatic
    fun initialize(context: Context) {
        synchronized(lock) {
            if (!SDKState.instance.isInitialized) {
                val appContext = context.applicationContext ?: context
                val state = DiState()
                DiStartupAction(appContext as? ContextWrapper ?: ContextWrapper(appContext)).invoke(state)
                if (GlobalContext.getOrNull() == null) {
                    startKoin(KoinConfigurer(state))
                } else {
                    loadKoinModules(state.modules)
                }
                SDKState.instance.isInitialized = true
                M2SDKLogger.logThread("M2SDK_STARTUP", "M2SDK \n\tinitialized")
            }
        }
        turnOnDataCollection(context)
    }

    @JvmStatic
    fun isInitialized(): Boolean = SDKState.instance.isInitialized

    @JvmStatic
    fun turnOnDataCollection(context: Context) {
        if (!isInitialized()) return
        ConfigurationHolder.instance.setDataCollectionOn(true)
        SDKState.instance.isDataCollectionOn = true
    }

    @JvmStatic
    fun turnOffDataCollection(context: Context) {
        SDKState.instance.isDataCollectionOn = false
        if (isInitialized()) ConfigurationHolder.instance.setDataCollectionOn(false)
    }

    /**
     * Stops collection and wipes the SDK's data here and, when the server knows the device, there.
     */
    @JvmStatic
    fun wipeData(context: Context) {
        DataWipeOrchestrator.getInstance().markToBeForgotten(context)
    }
}
