/*
 * Converts CdmaIdentity to and from JSON, treating Int.MAX_VALUE as the marker for an unknown
 * value. serialize always writes source. It writes the location and network fields only when
 * basestationId is below Int.MAX_VALUE, and each operator name only when that name is non-empty.
 * deserialize reads each key once into a private CdmaCellIdentityJson. Any integer field missing
 * from the JSON comes back as Int.MAX_VALUE, and any missing name comes back as null.
 */
package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.zalrobex.weplansdk.CdmaIdentity
import com.zalrobex.weplansdk.CellSource
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import java.lang.reflect.Type

class CdmaCellIdentitySerializer: ItemSerializer<CdmaIdentity> {

    override fun serialize(src: CdmaIdentity, typeOfSrc: Type?,
        context: JsonSerializationContext?): JsonElement {
        return JsonObject().apply {
            addProperty(sourceValue, src.source.value)
            // Example: basestationId = Int.MAX_VALUE produces an object with only source, and
            // reading it back yields Int.MAX_VALUE for all five ints and null for both names. When
            // the id is valid, the other ints are written even if they are themselves
            // Int.MAX_VALUE.
            if (src.basestationId < Int.MAX_VALUE) {
                addProperty(basestationIdValue, src.basestationId)
                addProperty(latitudeValue, src.latitude)
                addProperty(longitudeValue, src.longitude)
                addProperty(networkIdValue, src.networkId)
                addProperty(systemIdValue, src.systemId)
                val operatorNameShort = src.operatorNameShort
                // A null or empty name is left out, so an empty name reads back as null rather
                // than as an empty string.
                if (operatorNameShort?.isNotEmpty() == true) {
                    addProperty(operatorNameShortValue, operatorNameShort)
                }
                val operatorNameLong = src.operatorNameLong
                if (operatorNameLong?.isNotEmpty() == true) {
                    addProperty(operatorNameLongValue, operatorNameLong)
                }
            }
        }
    }

    override fun deserialize(json: JsonElement, typeOfT: Type?,
        context: JsonDeserializationContext?): CdmaIdentity {
        return CdmaCellIdentityJson(json as JsonObject)
    }

    private companion object {
        const val sourceValue = "source"
        const val basestationIdValue = "basestationId"
        const val latitudeValue = "latitude"
        const val longitudeValue = "longitude"
        const val networkIdValue = "networkId"
        const val systemIdValue = "systemId"
        const val operatorNameShortValue = "operatorNameShort"
        const val operatorNameLongValue = "operatorNameLong"
    }

    private class CdmaCellIdentityJson(json: JsonObject) : CdmaIdentity {
        override val source: CellSource =
            json.get(sourceValue)?.asInt?.let { CellSource.fromValue(it) } ?: CellSource.Unknown
        override val basestationId: Int =
            if (json.has(basestationIdValue)) json[basestationIdValue].asInt else Int.MAX_VALUE
        override val latitude: Int =
            if (json.has(latitudeValue)) json[latitudeValue].asInt else Int.MAX_VALUE
        override val longitude: Int =
            if (json.has(longitudeValue)) json[longitudeValue].asInt else Int.MAX_VALUE
        override val networkId: Int =
            if (json.has(networkIdValue)) json[networkIdValue].asInt else Int.MAX_VALUE
        override val systemId: Int =
            if (json.has(systemIdValue)) json[systemIdValue].asInt else Int.MAX_VALUE
        override val operatorNameShort: String? =
            if (json.has(operatorNameShortValue)) json[operatorNameShortValue].asString else null
        override val operatorNameLong: String? =
            if (json.has(operatorNameLongValue)) json[operatorNameLongValue].asString else null
    }
}
