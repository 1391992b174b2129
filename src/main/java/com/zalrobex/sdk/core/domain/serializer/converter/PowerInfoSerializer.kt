/*
 * Converts battery and power readings to and from a flat Gson JSON object. Writing stores five
 * numeric counters plus the battery status as its integer value. Reading wraps the object in a
 * private implementation that reads each key once, on construction.
 */
package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.zalrobex.weplansdk.BatteryStatus
import com.zalrobex.weplansdk.PowerInfo
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import java.lang.reflect.Type

internal class PowerInfoSerializer: ItemSerializer<PowerInfo> {
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): PowerInfo? = json?.let { JsonPowerInfo(it as JsonObject) }

    override fun serialize(
        src: PowerInfo?,
        typeOfSrc: Type?,
        context: JsonSerializationContext?
    ): JsonElement? {
        src ?: return null
        return JsonObject().apply {
            addProperty("chargeCounter", src.chargeCounter)
            addProperty("currentNow", src.currentNow)
            addProperty("currentAverage", src.currentAverage)
            addProperty("capacity", src.capacity)
            addProperty("energyCounter", src.energyCounter)
            // Stored as the integer value rather than a name, so reading must map it back through
            // BatteryStatus.from.
            addProperty("batteryStatus", src.batteryStatus.value)
        }
    }

    /**
     * An absent counter reads as 0, so a missing key and a real zero reading look the same to
     * callers.
     */
    private class JsonPowerInfo(jsonObject: JsonObject): PowerInfo {
        override val chargeCounter: Int
            = jsonObject.get("chargeCounter")?.asInt
                ?: 0
        override val currentNow: Int
            = jsonObject.get("currentNow")?.asInt
                ?: 0
        override val currentAverage: Int
            = jsonObject.get("currentAverage")?.asInt
                ?: 0
        override val capacity: Int
            = jsonObject.get("capacity")?.asInt
                ?: 0
        override val energyCounter: Long
            = jsonObject.get("energyCounter")?.asLong
                ?: 0L
        /**
         * An absent key gives UNKNOWN without calling from.
         */
        override val batteryStatus: BatteryStatus
            = jsonObject.get("batteryStatus")?.asInt?.let {
                BatteryStatus.from(it)
            } ?: BatteryStatus.UNKNOWN
    }
}
