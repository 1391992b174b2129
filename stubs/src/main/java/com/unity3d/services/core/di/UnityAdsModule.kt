// Stand-in for the Unity Ads SDK's UnityAdsModule: builds the services that the registry's providers hand out. Data stores live
// in memory; the SDK's protobuf stores hold their bytes as given.
package com.unity3d.services.core.di

import android.content.Context
import androidx.datastore.core.DataMigration
import androidx.datastore.core.DataStore
import com.unity3d.ads.core.data.datasource.ByteStringDataSource
import com.unity3d.services.ads.measurements.MeasurementsService
import com.unity3d.services.ads.token.AsyncTokenStorage
import com.unity3d.services.ads.token.TokenStorage
import com.unity3d.services.ads.topics.TopicsService
import com.unity3d.services.core.device.VolumeChange
import com.unity3d.services.core.device.VolumeChangeMonitor
import com.unity3d.services.core.domain.ISDKDispatchers
import com.unity3d.services.core.misc.JsonStorage
import com.unity3d.services.core.request.metrics.SDKMetricsSender
import gatewayprotocol.v1.NativeConfigurationOuterClass
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class UnityAdsModule {
    /** A data store kept in memory, starting from [initial]. */
    class MemoryDataStore<T>(initial: T) : DataStore<T> {
        private val state = MutableStateFlow(initial)
        private val mutex = Mutex()
        override val data: Flow<T> get() = state
        override suspend fun updateData(transform: suspend (t: T) -> T): T =
            mutex.withLock { transform(state.value).also { state.value = it } }
    }

    private fun bytesStore(): DataStore<ByteArray> = MemoryDataStore(ByteArray(0))

    @Suppress("UNCHECKED_CAST")
    private fun source(store: DataStore<*>): ByteStringDataSource = ByteStringDataSource(store as DataStore<ByteArray>)

    fun defaultDispatcher(): CoroutineDispatcher = Dispatchers.Default
    fun defaultNativeConfiguration(): NativeConfigurationOuterClass.NativeConfiguration =
        NativeConfigurationOuterClass.NativeConfiguration.getDefaultInstance()

    fun asyncTokenStorage(tokenStorage: TokenStorage, metricsSender: SDKMetricsSender) = AsyncTokenStorage(tokenStorage, metricsSender)

    fun nativeConfigurationDataStore(store: DataStore<*>): ByteStringDataSource = source(store)
    fun nativeConfigurationDataStore(context: Context, dispatcher: CoroutineDispatcher): DataStore<*> = bytesStore()
    fun glInfoDataStore(store: DataStore<*>): ByteStringDataSource = source(store)
    fun glInfoDataStore(context: Context, dispatcher: CoroutineDispatcher, migration: DataMigration<*>): DataStore<*> = bytesStore()
    fun iapTransactionDataStore(store: DataStore<*>): ByteStringDataSource = source(store)
    fun iapTransactionDataStore(context: Context, dispatcher: CoroutineDispatcher): DataStore<*> = bytesStore()
    fun universalRequestDataStore(context: Context, dispatcher: CoroutineDispatcher): DataStore<*> = bytesStore()
    fun webViewConfigurationDataStore(context: Context, dispatcher: CoroutineDispatcher): DataStore<*> = bytesStore()

    fun measurementService(context: Context, dispatchers: ISDKDispatchers) = MeasurementsService(context, dispatchers)
    fun topicsService(context: Context, dispatchers: ISDKDispatchers) = TopicsService(context, dispatchers)

    fun memoryJsonStorage() = JsonStorage()
    fun privateJsonStorage() = JsonStorage()
    fun publicJsonStorage() = JsonStorage()

    fun volumeChangeMonitor(volumeChange: VolumeChange) = VolumeChangeMonitor(volumeChange)
}
