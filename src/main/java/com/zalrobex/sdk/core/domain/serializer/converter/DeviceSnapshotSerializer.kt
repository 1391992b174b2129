/*
 * Converts device snapshots to and from Gson JSON trees. Serializing copies every field into a new
 * object right away. Deserializing wraps the incoming object in a view that reads each field only
 * when it is first accessed. Both directions share one lazily built Gson instance for the nested
 * memory, storage, battery, CPU and idle parts, so the key names written here must match the ones
 * read back.
 */
package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.zalrobex.utils.date.WeplanDate
import com.zalrobex.weplansdk.BatteryInfo
import com.zalrobex.weplansdk.CpuInfo
import com.zalrobex.weplansdk.DataSaverMode
import com.zalrobex.weplansdk.DeviceIdleState
import com.zalrobex.weplansdk.DeviceOrientation
import com.zalrobex.weplansdk.DeviceSnapshot
import com.zalrobex.weplansdk.GsonFactory
import com.zalrobex.weplansdk.MemoryInfo
import com.zalrobex.weplansdk.PowerSaverMode
import com.zalrobex.weplansdk.ScreenState
import com.zalrobex.weplansdk.StorageStatus
import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext

import java.lang.reflect.Type

class DeviceSnapshotSerializer: ItemSerializer<DeviceSnapshot> {
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): DeviceSnapshot? {
        // A null element gives null. A non-object element fails the cast. No field is read here,
        // so a malformed member only surfaces when that property is first accessed.
        return JsonDeviceSnapshot((json ?: return null) as JsonObject)
    }

    override fun serialize(
        src: DeviceSnapshot?,
        typeOfSrc: Type?,
        context: JsonSerializationContext?
    ): JsonElement? {
        src ?: return null

        // The timestamp is stored as epoch millis, while orientation and data saver are stored as
        // their integer values, not their names. The battery info goes under the key "battery".
        return JsonObject().apply {
            addProperty("timestamp", src.timestamp.millis)
            addProperty("deviceUpMillis", src.deviceUpMillis)
            add("memory", gson.toJsonTree(src.memory, MemoryInfo::class.java))
            add("storage", gson.toJsonTree(src.storage, StorageStatus::class.java))
            add("battery", gson.toJsonTree(src.batteryInfo, BatteryInfo::class.java))
            add("cpu", gson.toJsonTree(src.cpu, CpuInfo::class.java))
            add("idle", gson.toJsonTree(src.idle, DeviceIdleState::class.java))
            addProperty("powerSaverMode", src.powerSaverMode)
            addProperty("hostAppActive", src.hostAppActive)
            addProperty("screenOn", src.screenOn)
            addProperty("orientation", src.orientation.value)
            addProperty("dataSaver", src.dataSaver.value)
        }
    }

    /**
     * Each property is a lazy delegate, so the JSON is parsed once per property on first access
     * and the wrapped object must not be changed afterwards. Missing scalar keys fall back to
     * zero, false or an Unknown value.
     */
    class JsonDeviceSnapshot(jsonObject: JsonObject): DeviceSnapshot {
        override val timestamp: WeplanDate by lazy {
            // A missing timestamp becomes epoch 0 rather than the current time.
            jsonObject["timestamp"]?.asLong?.let { WeplanDate(it) } ?: WeplanDate(0L)
        }

        override val deviceUpMillis: Long by lazy {
            jsonObject["deviceUpMillis"]?.asLong ?: 0L
        }

        override val memory: MemoryInfo by lazy {
            gson.fromJson(jsonObject.getAsJsonObject("memory"), MemoryInfo::class.java)
        }

        override val storage: StorageStatus by lazy {
            gson.fromJson(jsonObject.getAsJsonObject("storage"), StorageStatus::class.java)
        }

        override val batteryInfo: BatteryInfo by lazy {
            gson.fromJson(jsonObject.getAsJsonObject("battery"), BatteryInfo::class.java)
        }

        override val cpu: CpuInfo by lazy {
            gson.fromJson(jsonObject.getAsJsonObject("cpu"), CpuInfo::class.java)
        }

        override val idle: DeviceIdleState? by lazy {
            gson.fromJson(jsonObject.getAsJsonObject("idle"), DeviceIdleState::class.java)
        }

        override val powerSaverMode: Boolean by lazy {
            jsonObject["powerSaverMode"]?.asBoolean ?: PowerSaverMode.Unknown.isEnabled()
        }

        override val screenOn: Boolean by lazy {
            jsonObject["screenOn"]?.asBoolean ?: ScreenState.UNKNOWN.isOn()
        }

        override val orientation: DeviceOrientation by lazy {
            // The stored int goes back through fromValue, so it must be the same value that
            // serialize wrote from orientation.value.
            jsonObject["orientation"]?.asInt?.let { DeviceOrientation.fromValue(it) } ?: DeviceOrientation.Unknown
        }

        override val hostAppActive: Boolean by lazy {
            jsonObject["hostAppActive"]?.asBoolean ?: false
        }

        override val dataSaver: DataSaverMode by lazy {
            jsonObject["dataSaver"]?.asInt?.let { DataSaverMode.fromValue(it) } ?: DataSaverMode.Unknown
        }
    }

    private companion object {
        /**
         * Built on first use and then shared by serialize and every JsonDeviceSnapshot, with the
         * five nested part classes passed to the factory.
         */
        val gson: Gson by lazy {
            GsonFactory.create(listOf(
                CpuInfo::class.java,
                MemoryInfo::class.java,
                StorageStatus::class.java,
                BatteryInfo::class.java,
                DeviceIdleState::class.java
            ))
        }

    }
}
