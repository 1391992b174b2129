/*
 * Converts a cell's connection record to and from a flat JSON object holding a registration flag,
 * an integer connection status and a timestamp in milliseconds. Deserialization wraps the incoming
 * object in JsonConnectionInfo, which reads each key once when it is built and uses a default for
 * any missing key. Serialization writes the same three keys, and a null input gives a null result
 * in both directions.
 */
package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.zalrobex.utils.date.WeplanDate
import com.zalrobex.weplansdk.CellConnectionStatus
import com.zalrobex.weplansdk.CellData
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import java.lang.reflect.Type

class CellConnectionInfoSerializer : ItemSerializer<CellData> {

    /**
     * The element must be a JSON object, because the cast is done before any field is read.
     */
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): CellData? = json?.let { JsonConnectionInfo(it as JsonObject) }

    override fun serialize(
        src: CellData?,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement? = src?.let {
        JsonObject().apply {
            addProperty(RegisteredField, it.isRegistered)
            addProperty(ErrorConnectionInfo, it.connectionStatus.value)
            addProperty(TimestampField, it.date.millis)
        }
    }

    class JsonConnectionInfo(jsonObject: JsonObject) : CellData {
        /**
         * A missing "registered" key reads as not registered.
         */
        override val isRegistered: Boolean =
            jsonObject.get(RegisteredField)?.asBoolean ?: false

        /**
         * The integer status is mapped through CellConnectionStatus.get, and a missing key gives
         * CellConnectionStatus.Unknown.
         */
        override val connectionStatus = jsonObject.get(ErrorConnectionInfo)
            ?.asInt
            ?.let { CellConnectionStatus.get(it) }
            ?: CellConnectionStatus.Unknown

        /**
         * A missing timestamp becomes a date of zero milliseconds rather than null.
         */
        override val date: WeplanDate = jsonObject.get(TimestampField)
            ?.asLong
            ?.let { WeplanDate(it) }
            ?: WeplanDate(0L)

    }

    companion object {
        private const val RegisteredField = "registered"
        /**
         * The key is "connectionStatus" even though the constant is named ErrorConnectionInfo.
         */
        private const val ErrorConnectionInfo = "connectionStatus"
        private const val TimestampField = "timestamp"
    }

}
