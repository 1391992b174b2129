/*
 * Converts a ping summary to and from a flat JSON object. Serialize writes the scalar fields
 * directly and hands the nested packet, latency, jitter and per-ping records to one shared Gson
 * instance. Deserialize wraps the object in PingInfo, which reads the same keys back through that
 * Gson. The keys skipped on write are exactly the ones PingInfo treats as optional, so a summary
 * without stats or pings reads back with null stats and an empty list. The Gson is created once,
 * on first use, and both directions share it.
 */
package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.zalrobex.weplansdk.GsonFactory
import com.zalrobex.weplansdk.PingStatus
import com.zalrobex.weplansdk.PingSummary
import com.zalrobex.weplansdk.PingSummary.PingRecord
import com.zalrobex.weplansdk.PingSummary.PingSummaryStats
import com.zalrobex.weplansdk.PingSummary.PingSummaryStats.PingSummaryLatency
import com.zalrobex.weplansdk.PingSummary.PingSummaryStats.PingSummaryLoss
import com.zalrobex.weplansdk.PingSummary.PingSummaryStats.PingSummaryPacket
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import java.lang.reflect.Type

class PingInfoSerializer : ItemSerializer<PingSummary> {

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): PingSummary {
        // Throws if json is null or is not an object; all the field reading happens in the
        // PingInfo constructor.
        return PingInfo(json as JsonObject)
    }

    override fun serialize(
        src: PingSummary?,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement? {
        if (src == null) return null
        val json = JsonObject()

        json.addProperty("url", src.url)
        json.addProperty("ip", src.ip)
        json.addProperty("interval", src.interval)
        json.addProperty("count", src.count)

        // Without stats, none of the three keys is written, and PingInfo reads that back as null
        // stats.
        src.stats?.let {
            json.add("packet", gson.toJsonTree(it.packet, PingSummaryPacket::class.java))
            json.add("latency", gson.toJsonTree(it.latency, PingSummaryLoss::class.java))
            json.add("jitter", gson.toJsonTree(it.jitter, PingSummaryLatency::class.java))
        }

        // An empty list writes no "ping" key, and PingInfo reads a missing key as an empty list;
        // response is written only inside this branch.
        if (src.pings.isNotEmpty()) {
            val pingList = JsonArray()

            src.pings.forEach {
                pingList.add(gson.toJsonTree(it, PingRecord::class.java))
            }
            json.add("ping", pingList)


            src.response?.let {
                json.add("response", gson.toJsonTree(it, PingRecord::class.java))
            }
        }

        // Written only when the status carries a value; on read, a missing key becomes
        // PingStatus.NotAvailable.
        src.exitCode().value?.let {
            json.addProperty("exitValue", it)
        }

        src.error?.let {
            json.addProperty("errorMesage", it)
        }

        return json
    }

    /**
     * Every field is read when the object is built, so url, ip, interval and count must be present
     * or construction throws; the other keys are optional.
     */
    class PingInfo(json: JsonObject) : PingSummary {
        override val url: String = json[URL].asString
        override val ip: String = json[IP].asString
        override val interval: Long = json[INTERVAL].asLong
        override val count: Int = json[COUNT].asInt

        /**
         * Each part is null when its key is absent.
         */
        private val packet: PingSummaryPacket? = json[PACKET]?.parse()
        private val latency: PingSummaryLoss? = json[LATENCY]?.parse()
        private val jitter: PingSummaryLatency? = json[JITTER]?.parse()

        // Falls back to a default status when no exit value was stored
        private val exitValue: PingStatus =
            json["exitValue"]?.asInt?.let { PingStatus.fromExitValue(it) } ?: PingStatus.NotAvailable

        override fun exitCode(): PingStatus = exitValue

        override val error: String? = json["errorMesage"]?.asString

        private val pingsArray: JsonArray = if (json.has("ping")) json["ping"].asJsonArray else JsonArray()

        private val pingRecords: List<PingRecord> = pingsArray.map {
            it.parse<PingRecord>()
        }

        override val pings: List<PingRecord> = pingRecords

        /**
         * Stats exist only when all three parts were parsed, so packet and latency present with
         * jitter missing gives null stats; the value is computed on first access.
         */
        private val statsLazy = lazy {
            val packet = packet
            val latency = latency
            val jitter = jitter

            return@lazy if (packet != null && latency != null && jitter != null) {
                PingStats(packet, latency, jitter)
            } else null
        }

        override val stats: PingSummaryStats? by statsLazy

        /**
         * Uses the erased class of T, so the shared Gson looks up its adapter by that class alone.
         */
        private inline fun <reified T> JsonElement.parse(): T {
            return gson.fromJson<T>(this, T::class.java)
        }

        companion object {
            private const val URL = "url"
            private const val IP = "ip"
            private const val INTERVAL = "interval"
            private const val COUNT = "count"
            private const val PACKET = "packet"
            private const val LATENCY = "latency"
            private const val JITTER = "jitter"
        }

    }

    class PingStats(
        override val packet: PingSummaryPacket,
        override val latency: PingSummaryLoss,
        override val jitter: PingSummaryLatency,
    ) : PingSummaryStats

    companion object {

        /**
         * Kotlin's lazy is synchronized by default, so concurrent first calls still build a single
         * instance, which serialize and every PingInfo share.
         */
        private val gsonLazy = lazy {
            GsonFactory.create(
                listOf(
                    PingSummaryPacket::class.java,
                    PingSummaryLoss::class.java,
                    PingSummaryLatency::class.java,
                    PingRecord::class.java
                )
            )
        }

        private val gson: Gson by gsonLazy
    }


}
