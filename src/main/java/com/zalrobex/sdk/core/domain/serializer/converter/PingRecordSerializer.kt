/*
 * Writes one ping reply as seven properties and reads it back into Record using the same companion
 * keys; on read, only the truncated flag may be absent.
 */
package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.zalrobex.weplansdk.PingSummary.PingRecord
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import java.lang.reflect.Type

internal class PingRecordSerializer : ItemSerializer<PingRecord> {

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): PingRecord {
        return Record(json as JsonObject)
    }

    override fun serialize(
        src: PingRecord,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement {
        val json = JsonObject()

        json.addProperty(PACKET_SIZE, src.packetSize)
        json.addProperty(URL, src.url)
        json.addProperty(IP, src.ip)
        json.addProperty(ICMP_SEQ, src.icmpSeq)
        json.addProperty(TTL, src.ttl)
        json.addProperty(TIME, src.time)
        json.addProperty(TRUNCATED, src.isTruncated)

        return json
    }

    /**
     * Every key except truncated is required; a missing one makes the indexed read return null and
     * the conversion throw during construction.
     */
    class Record(json: JsonObject) : PingRecord {
        override val packetSize: Int = json[PACKET_SIZE].asInt
        override val url: String = json[URL].asString
        override val ip: String = json[IP].asString
        override val icmpSeq: Int = json[ICMP_SEQ].asInt
        override val ttl: Int = json[TTL].asInt
        override val time: Double = json[TIME].asDouble
        /**
         * An absent truncated key reads as false, so objects without the flag still deserialize.
         */
        override val isTruncated: Boolean = json[TRUNCATED]?.asBoolean ?: false
    }

    /**
     * Key names shared by serialize and Record; renaming one means data already stored under the
     * old name can no longer be read.
     */
    companion object {
        private const val PACKET_SIZE = "packetSize"
        private const val URL = "url"
        private const val IP = "ip"
        private const val ICMP_SEQ = "icmpSeq"
        private const val TTL = "ttl"
        private const val TIME = "time"
        private const val TRUNCATED = "truncated"
    }

}
