/*
 * Converts NR signal-strength readings to and from Gson trees. serialize starts from the object
 * that CellSignalStrengthSerializer builds and adds the NR CSI and SS fields to it. It skips
 * Int.MAX_VALUE values, an empty CQI report and a null timing advance. JsonNrCellSignalStrength
 * reads each key back and puts the same sentinel in place of a missing one, so skipped values come
 * back unchanged. The companion's Gson instance and List<Int> type token handle both directions of
 * the CQI report.
 */
package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.zalrobex.weplansdk.NrConnection
import com.zalrobex.weplansdk.SignalStrengthSource
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

class NrCellSignalStrengthSerializer : ItemSerializer<NrConnection> {

    override fun deserialize(json: JsonElement?,
                             typeOfT: Type?,
                             context: JsonDeserializationContext?): NrConnection? {
        // A null element returns null, and a non-object element throws ClassCastException on the
        // cast.
        return json?.let { JsonNrCellSignalStrength(it as JsonObject) }
    }

    override fun serialize(src: NrConnection?,
                           typeOfSrc: Type?,
                           context: JsonSerializationContext?): JsonElement? {
        // The common fields come from CellSignalStrengthSerializer, and its result is cast so that
        // the NR keys land in the same flat object.
        return src?.let { info ->
            (CellSignalStrengthSerializer().serialize(info, typeOfSrc, context) as JsonObject).also { jsonObject ->

                jsonObject.addIntProperty("csiRsrp", info.csiRsrp)
                jsonObject.addIntProperty("csiRsrq", info.csiRsrq)
                jsonObject.addIntProperty("csiSinr", info.csiSinr)

                // The table index is written even when the report below is empty and left out.
                jsonObject.addIntProperty("csiCqiTableIndex", info.csiCqiTableIndex)
                info.csiCqiReport.let {
                    // An empty report is left out, and the reader maps a missing key back to an
                    // empty list.
                    if (it.isNotEmpty()) jsonObject.add(
                        "csiCqiReport",
                        gson.toJsonTree(it, csiCqiReportType)
                    )
                }

                jsonObject.addIntProperty("ssRsrp", info.ssRsrp)
                jsonObject.addIntProperty("ssRsrq", info.ssRsrq)
                jsonObject.addIntProperty("ssSinr", info.ssSinr)

                info.timingAdvanceMicros?.also {
                    jsonObject.addProperty("timingAdvanceMicros", it)
                }
            }
        }
    }

    /**
     * source, csiCqiReport and timingAdvanceMicros are read in the constructor, while the lazy
     * fields are parsed on first access, so a malformed value throws only when that property is
     * read.
     */
    class JsonNrCellSignalStrength(json: JsonObject) : NrConnection {

        override val source: SignalStrengthSource =
            json.get("source")?.asInt?.let { SignalStrengthSource.fromValue(it) } ?: SignalStrengthSource.Unknown

        /**
         * Example: a csiRsrp of Int.MAX_VALUE is not written, so the key is absent and this yields
         * Int.MAX_VALUE again.
         */
        override val csiRsrp: Int by lazy {
            json.get("csiRsrp")?.asInt ?: Int.MAX_VALUE
        }

        override val csiRsrq: Int by lazy {
            json.get("csiRsrq")?.asInt ?: Int.MAX_VALUE
        }

        override val csiSinr: Int by lazy {
            json.get("csiSinr")?.asInt ?: Int.MAX_VALUE
        }

        override val csiCqiTableIndex: Int by lazy {
            json.get("csiCqiTableIndex")?.asInt ?: Int.MAX_VALUE
        }

        override val csiCqiReport: List<Int> = json.get("csiCqiReport")?.asJsonArray?.let {
            gson.fromJson(it, csiCqiReportType) as List<Int>?
        } ?: emptyList()

        override val ssRsrp: Int by lazy {
            json.get("ssRsrp")?.asInt ?: Int.MAX_VALUE
        }

        override val ssRsrq: Int by lazy {
            json.get("ssRsrq")?.asInt ?: Int.MAX_VALUE
        }

        override val ssSinr: Int by lazy {
            json.get("ssSinr")?.asInt ?: Int.MAX_VALUE
        }

        override val dbm: Int by lazy {
            json.get(CellSignalStrengthSerializer.Keys.dbm)?.asInt ?: Int.MAX_VALUE
        }

        override val asuLevel: Int by lazy {
            // A missing asuLevel falls back to 99, not Int.MAX_VALUE.
            json.get(CellSignalStrengthSerializer.Keys.asuLevel)?.asInt ?: 99
        }

        private val level: Int by lazy {
            json.get(CellSignalStrengthSerializer.Keys.level)?.asInt ?: 0
        }

        override val timingAdvanceMicros: Int? = json.get("timingAdvanceMicros")?.asInt
    }

    companion object {
        private val csiCqiReportType = object : TypeToken<List<Int>>() {}.type
        private val gson = GsonBuilder().create()
    }

    // Int.MAX_VALUE marks an unavailable value, which is left out of the json
    private fun JsonObject.addIntProperty(name: String, value: Int) {
        if (value != Int.MAX_VALUE) {
            this.addProperty(name, value)
        }
    }
}
