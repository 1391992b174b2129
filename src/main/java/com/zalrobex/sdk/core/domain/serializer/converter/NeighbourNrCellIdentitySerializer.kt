/*
 * Converts an NR neighbour cell identity to and from a Gson JSON object with the keys nrArfcn and
 * pci. Writing copies both values at once. Reading wraps the object in Identity, which parses each
 * key only when it is first read.
 */
package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.zalrobex.weplansdk.NrCellIdentityInfo
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import java.lang.reflect.Type

internal class NeighbourNrCellIdentitySerializer: ItemSerializer<NrCellIdentityInfo> {

    companion object {}

    override fun serialize(
        src: NrCellIdentityInfo?,
        typeOfSrc: Type,
        context: JsonSerializationContext?
    ): JsonElement? {
        // A null source gives a null element, not an empty object.
        src ?: return null

        return JsonObject().apply {
            addProperty("nrArfcn", src.nrArfcn)
            addProperty("pci", src.pci)
        }
    }

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): NrCellIdentityInfo? {
        json ?: return null
        // The cast throws for any element that is not a JSON object, such as an array or a
        // primitive.
        return Identity(json as JsonObject)
    }

    class Identity(json: JsonObject): NrCellIdentityInfo {
        override val nrArfcn: Int by lazy {
            json["nrArfcn"]?.asInt ?: Int.MAX_VALUE
        }

        override val pci: Int by lazy {
            json["pci"]?.asInt ?: Int.MAX_VALUE
        }
    }
}
