package com.pelmelix.m2sdk.configuration

import com.pelmelix.m2sdk.core.PreferenceStore
import com.pelmelix.m2sdk.core.SdkConfigKey
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * The SDK's configuration and its stored flags (kept in the PreferenceStore that Koin provides).
 */
class ConfigurationHolder : KoinComponent {
    var configuration: M2Configuration? = null

    val preferenceStore: Lazy<PreferenceStore> = inject()

    private fun flag(key: SdkConfigKey): Boolean =
        preferenceStore.value.preferences.getBoolean(key.storageKey, false)

    private fun setFlag(key: SdkConfigKey, value: Boolean) {
        preferenceStore.value.putValue(key, value)
    }

    val isDataCollectionOn: Boolean get() = flag(SdkConfigKey.DATA_COLLECTION_ON)
    val isCrowdSourceSharingOn: Boolean get() = flag(SdkConfigKey.CROWD_SOURCE_SHARING_ON)
    val isTransmitting: Boolean get() = flag(SdkConfigKey.TRANSMITTING)

    fun setDataCollectionOn(on: Boolean) = setFlag(SdkConfigKey.DATA_COLLECTION_ON, on)
    fun setSDKDataWipeAndForget(on: Boolean) = setFlag(SdkConfigKey.DATA_WIPE_AND_FORGET, on)
    fun isSDKDataWipeAndForget(): Boolean = flag(SdkConfigKey.DATA_WIPE_AND_FORGET)
    fun setSDKLocalDataNeedsWipe() = setFlag(SdkConfigKey.LOCAL_DATA_NEEDS_WIPE, true)
    fun setSDKPendingServerDataIsWiped(pending: Boolean) = setFlag(SdkConfigKey.PENDING_SERVER_DATA_WIPED, pending)
    fun isSDKPendingServerDataIsWiped(): Boolean = flag(SdkConfigKey.PENDING_SERVER_DATA_WIPED)
    fun setDeviceExistsInServer(exists: Boolean) = setFlag(SdkConfigKey.DEVICE_EXISTS_IN_SERVER, exists)
    fun doesDeviceExistInServer(): Boolean = flag(SdkConfigKey.DEVICE_EXISTS_IN_SERVER)

    companion object {
        @JvmStatic
        var instance: ConfigurationHolder = ConfigurationHolder()
    }
}
