/*
 * Writes a packet summary as four numeric properties and reads them back into Packet, with both
 * sides using the same companion keys.
 */
package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.zalrobex.weplansdk.PingSummary.PingSummaryStats.PingSummaryPacket
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import java.lang.reflect.Type

internal class PingPacketSerializer : ItemSerializer<PingSummaryPacket> {

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): PingSummaryPacket {
        // Throws if json is not an object.
        return Packet(json as JsonObject)
    }

    override fun serialize(
        src: PingSummaryPacket,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement {
        val json = JsonObject()

        json.addProperty(TRANSMITTED, src.transmitted)
        json.addProperty(RECEIVED, src.received)
        json.addProperty(LOSS, src.loss)
        json.addProperty(TIME, src.time)

        return json
    }

    /**
     * All four keys are required: a missing key makes the indexed read return null and the
     * conversion throw, so only objects carrying these exact keys can be read.
     */
    class Packet(json: JsonObject) : PingSummaryPacket {
        override val transmitted: Int = json[TRANSMITTED].asInt
        override val received: Int = json[RECEIVED].asInt
        override val loss: Double = json[LOSS].asDouble
        override val time: Int = json[TIME].asInt
    }

    companion object {
        private const val TRANSMITTED = "transmitted"
        private const val RECEIVED = "received"
        private const val LOSS = "loss"
        private const val TIME = "time"
    }
}
