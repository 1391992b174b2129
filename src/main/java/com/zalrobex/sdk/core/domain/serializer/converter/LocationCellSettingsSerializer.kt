/*
 * Converts location and cell settings (accuracy, elapsed time, geohash level, cell ban time and a
 * call-limit flag) between Gson trees and LocationCellSettings instances. Fields are read eagerly
 * at construction, so a present value that can't be read as a number or boolean fails inside
 * deserialize. Absent keys take LocationCellSettings.Default values.
 */
package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.zalrobex.weplansdk.LocationCellSettings
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import java.lang.reflect.Type

class LocationCellSettingsSerializer : ItemSerializer<LocationCellSettings> {

    class LocationCellSettingsImpl(json: JsonObject) : LocationCellSettings {
        override val locationMinAccuracy: Int =
            json["locationMinAccuracy"]?.asInt ?: LocationCellSettings.Default.locationMinAccuracy

        override val locationMaxElapsedTime: Int =
            json["locationMaxElapsedTime"]?.asInt ?: LocationCellSettings.Default.locationMaxElapsedTime

        override val locationGeohashLevel: Int =
            json["locationGeohashLevel"]?.asInt ?: LocationCellSettings.Default.locationGeohashLevel

        override val cellBanTime: Long =
            json["cellBanTime"]?.asLong ?: LocationCellSettings.Default.cellBanTime

        private val applyLimitsOnCalls: Boolean =
            json["applyLimitsOnCalls"]?.asBoolean ?: LocationCellSettings.Default.isApplyLimitsOnCalls

        // The parsed value is kept but limits are always applied on calls
        override val isApplyLimitsOnCalls: Boolean
            get() = true
    }

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): LocationCellSettings? {
        // A null element returns null, while a non-object JSON value fails this cast with
        // ClassCastException.
        return if (json == null) null else LocationCellSettingsImpl(json as JsonObject)
    }

    override fun serialize(
        src: LocationCellSettings?,
        typeOfSrc: Type?,
        context: JsonSerializationContext?
    ): JsonElement? {
        val root = JsonObject()
        if (src == null) return null

        // Every field is written, so the output carries all five keys.
        root.addProperty("locationMinAccuracy", src.locationMinAccuracy)
        root.addProperty("locationMaxElapsedTime", src.locationMaxElapsedTime)
        root.addProperty("locationGeohashLevel", src.locationGeohashLevel)
        root.addProperty("cellBanTime", src.cellBanTime)
        // The value comes from the isApplyLimitsOnCalls getter, so a LocationCellSettingsImpl
        // always writes true here, whatever "applyLimitsOnCalls" held when it was parsed.
        root.addProperty("applyLimitsOnCalls", src.isApplyLimitsOnCalls)

        return root
    }
}
