/*
 * Converts a WCDMA neighbour cell identity (psc and uarfcn) to and from a Gson JSON object, in the
 * same shape as the NR identity converter. Both values are written as they are, even
 * Int.MAX_VALUE. The Identity view falls back to Int.MAX_VALUE only when a key is absent.
 */
package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.zalrobex.weplansdk.WcdmaCellIdentityInfo
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import java.lang.reflect.Type

internal class NeighbourWcdmaCellIdentitySerializer: ItemSerializer<WcdmaCellIdentityInfo> {

    companion object {}

    override fun serialize(
        src: WcdmaCellIdentityInfo?,
        typeOfSrc: Type,
        context: JsonSerializationContext?
    ): JsonElement? {
        src ?: return null

        return JsonObject().apply {
            addProperty("psc", src.psc)
            addProperty("uarfcn", src.uarfcn)
        }
    }

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): WcdmaCellIdentityInfo? {
        json ?: return null
        // Needs a JSON object, because any other kind of element makes the cast throw before a
        // field is read.
        return Identity(json as JsonObject)
    }

    class Identity(json: JsonObject): WcdmaCellIdentityInfo {


        override val psc: Int by lazy {
            json["psc"]?.asInt ?: Int.MAX_VALUE
        }

        override val uarfcn: Int by lazy {
            json["uarfcn"]?.asInt ?: Int.MAX_VALUE
        }

    }
}
