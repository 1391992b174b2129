/*
 * Converts a CallDimension to and from a flat JSON object: the date as its millis value, the call
 * status as its int value and the cell as a nested object. Cell conversion in both directions goes
 * through one shared Gson instance. Reading produces a read-only wrapper that falls back to
 * CallDimension.Default for each absent key.
 */
package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.controller.data.cell.CellSdk
import com.zalrobex.sdk.core.domain.controller.data.cell.model.Cell
import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.zalrobex.utils.date.WeplanDate
import com.zalrobex.weplansdk.CallDimension
import com.zalrobex.weplansdk.CallStatus
import com.zalrobex.weplansdk.GsonFactory
import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import java.lang.reflect.Type

class CallDimensionSerializer : ItemSerializer<CallDimension> {
    companion object {
        /**
         * Built on first cell conversion, then reused for both serializing and deserializing.
         */
        private val gsonLazy: Lazy<Gson> = lazy { GsonFactory.create(listOf(Cell::class.java)) }
        private val gson: Gson
            get() = gsonLazy.value

        private const val dateValue = "date"
        private const val callStatusValue = "call_status"
        private const val cellValue = "cell"
    }


    override fun serialize(
        src: CallDimension?,
        typeOfSrc: Type?,
        context: JsonSerializationContext?
    ): JsonElement? {
        if (src == null) return null
        return JsonObject().apply {
            addProperty(dateValue, src.date.millis)
            addProperty(callStatusValue, src.callStatus.value)
            add(
                cellValue,
                Companion.gson.toJsonTree(src.cell, Cell::class.java)
            )
        }
    }

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): CallDimension? {
        if (json == null) return null
        // Any non-object element, such as an array or primitive, makes this cast throw.
        return CallDimensionJson(json as JsonObject)
    }

    private class CallDimensionJson(json: JsonObject) : CallDimension {

        /**
         * Values are read once, when the wrapper is built; only a missing key uses the default.
         */
        override val date: WeplanDate = json[dateValue]?.asLong?.let { WeplanDate(it) } ?: CallDimension.Default.date
        override val callStatus: CallStatus = json[callStatusValue]?.asInt?.let { CallStatus.fromValue(it) } ?: CallDimension.Default.callStatus
        /**
         * The cell is parsed as the concrete Cell type, then exposed as CellSdk.
         */
        override val cell: CellSdk = json[cellValue]?.asJsonObject?.let { Companion.gson.fromJson(it, Cell::class.java) as CellSdk } ?: CallDimension.Default.cell
    }
}
