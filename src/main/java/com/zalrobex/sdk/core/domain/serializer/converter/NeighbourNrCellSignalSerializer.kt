/*
 * Converts NR neighbour cell signal readings (ssRsrp, ssRsrq, ssSinr) to and from Gson JSON
 * objects. Serializing skips any value equal to Int.MAX_VALUE, and the Signal view returns
 * Int.MAX_VALUE for any missing key, so an unavailable reading survives a round trip. For example,
 * an ssSinr of Int.MAX_VALUE writes no ssSinr key and reads back as Int.MAX_VALUE.
 */
package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.zalrobex.weplansdk.NrCellSignalInfo
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import java.lang.reflect.Type

internal class NeighbourNrCellSignalSerializer: ItemSerializer<NrCellSignalInfo> {

    companion object {}

    // Int.MAX_VALUE marks an unavailable value, which is left out
    private fun JsonObject.addPropertyIfValid(name: String, value: Int) {
        if (value == Int.MAX_VALUE) return
        addProperty(name, value)
    }
    override fun serialize(
        src: NrCellSignalInfo?,
        typeOfSrc: Type,
        context: JsonSerializationContext?
    ): JsonElement? {
        src ?: return null

        return JsonObject().apply {
            addPropertyIfValid("ssRsrp", src.ssRsrp)
            addPropertyIfValid("ssRsrq", src.ssRsrq)
            addPropertyIfValid("ssSinr", src.ssSinr)
        }
    }

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): NrCellSignalInfo? {
        json ?: return null
        // Parsing is deferred, so a non-numeric value fails only when its property is first read,
        // not here.
        return Signal(json as JsonObject)
    }

    class Signal(json: JsonObject): NrCellSignalInfo {

        /**
         * The lazy delegate parses once on first access and reuses that result afterwards.
         */
        override val ssRsrp: Int by lazy {
            json["ssRsrp"]?.asInt ?: Int.MAX_VALUE
        }

        override val ssRsrq: Int by lazy {
            json["ssRsrq"]?.asInt ?: Int.MAX_VALUE
        }

        override val ssSinr: Int by lazy {
            json["ssSinr"]?.asInt ?: Int.MAX_VALUE
        }

    }

}
