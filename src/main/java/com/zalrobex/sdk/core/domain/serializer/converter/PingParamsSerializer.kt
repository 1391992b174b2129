/*
 * Converts ping parameters to JSON and back. The interval is stored in milliseconds, while
 * PingParams holds it in seconds. On read, any missing key is filled from PingSettings.DEFAULT,
 * and a null input yields null in both directions.
 */
package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.controller.kpi.ping.model.PingSettings
import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.zalrobex.weplansdk.PingParams
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import java.lang.reflect.Type

internal class PingParamsSerializer : ItemSerializer<PingParams> {

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): PingParams? {
        if (json == null) {
            return null
        }

        return Params(json as JsonObject)
    }

    override fun serialize(
        src: PingParams?,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement? {
        if (src == null) {
            return null
        }

        val json = JsonObject()

        json.addProperty(COUNT, src.count)
        // Seconds become milliseconds, so 0.5 is written as 500.0.
        json.addProperty(INTERVAL_MILLIS, src.interval.times(1000))
        json.addProperty(PACKET_SIZE, src.packetSize)

        return json
    }

    class Params(json: JsonObject) : PingParams {
        override val count: Int = json.get(COUNT)?.asInt ?: PingSettings.DEFAULT.count
        /**
         * The value is read as an Int before dividing, so fractional milliseconds are dropped:
         * 1.2345 s is written as 1234.5, read as 1234 and returned as 1.234 s.
         */
        override val interval: Double = json.get(INTERVAL_MILLIS)?.asInt?.div(1000.0) ?: PingSettings.DEFAULT.interval
        override val packetSize: Int = json.get(PACKET_SIZE)?.asInt ?: PingSettings.DEFAULT.packetSize
    }

    companion object {
        private const val COUNT = "count"
        private const val INTERVAL_MILLIS = "intervalMillis"
        private const val PACKET_SIZE = "packetSize"
    }
}
