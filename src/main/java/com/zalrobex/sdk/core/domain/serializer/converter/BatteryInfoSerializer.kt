/*
 * Converts BatteryInfo to and from a JSON object, storing status, health and plugged status as the
 * integer value of each enum. serialize writes every field and adds chargeRate only when it is
 * non-null. deserialize wraps the object in a private BatteryInfoJson that reads all values at
 * construction. Neither direction handles null and there are no defaults, so the JSON must hold
 * every key except chargeRate.
 */
package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.zalrobex.weplansdk.BatteryHealth
import com.zalrobex.weplansdk.BatteryInfo
import com.zalrobex.weplansdk.BatteryStatus
import com.zalrobex.weplansdk.PluggedStatus
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import java.lang.reflect.Type

class BatteryInfoSerializer : ItemSerializer<BatteryInfo> {

    override fun serialize(src: BatteryInfo, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement {
        return JsonObject().apply {
            addProperty(statusValue, src.status.value)
            addProperty(temperatureRawValue, src.temperatureRaw)
            addProperty(healthValue, src.health.value)
            addProperty(pluggedStatusValue, src.pluggedStatus.value)
            addProperty(percentageValue, src.percentage)
            // Omitting the key for a null rate is what lets deserialize read it back as null
            // through the safe call.
            src.chargeRate?.let { addProperty(chargeRateValue, it) }
        }
    }

    override fun deserialize(json: JsonElement?, typeOfT: Type?,
        context: JsonDeserializationContext?): BatteryInfo {
        // A null or non-object element fails at this cast.
        return BatteryInfoJson(json as JsonObject)
    }

    private companion object {
        const val statusValue = "status"
        const val temperatureRawValue = "temperatureRaw"
        const val healthValue = "health"
        const val pluggedStatusValue = "pluggedStatus"
        const val percentageValue = "percentage"
        const val chargeRateValue = "chargeRate"
    }

    private class BatteryInfoJson(json: JsonObject) : BatteryInfo {
        /**
         * Each required key is read without a null check, so an absent key makes json[...] null
         * and the getter call throws.
         */
        override val status: BatteryStatus =
            BatteryStatus.fromValue(json[statusValue].asInt)
        override val temperatureRaw: Int =
            json[temperatureRawValue].asInt
        override val percentage: Float =
            json[percentageValue].asFloat
        override val health: BatteryHealth =
            BatteryHealth.fromValue(json[healthValue].asInt)
        override val pluggedStatus: PluggedStatus =
            PluggedStatus.fromValue(json[pluggedStatusValue].asInt)
        override val chargeRate: Double? =
            json[chargeRateValue]?.asDouble
    }

}
