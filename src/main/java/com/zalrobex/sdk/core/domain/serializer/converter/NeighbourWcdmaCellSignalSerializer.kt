/*
 * Converts a WCDMA neighbour cell signal, which holds only its dbm value, to and from a Gson JSON
 * object.
 */
package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.zalrobex.weplansdk.WcdmaCellSignalInfo
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import java.lang.reflect.Type

internal class NeighbourWcdmaCellSignalSerializer: ItemSerializer<WcdmaCellSignalInfo> {

    companion object {}

    override fun serialize(
        src: WcdmaCellSignalInfo?,
        typeOfSrc: Type,
        context: JsonSerializationContext?
    ): JsonElement? {
        src ?: return null

        return JsonObject().apply {
            // dbm is always written with no Int.MAX_VALUE filtering, so every serialized object
            // has the key.
            addProperty("dbm", src.dbm)
        }
    }

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): WcdmaCellSignalInfo? {
        json ?: return null
        return Signal(json as JsonObject)
    }

    class Signal(json: JsonObject): WcdmaCellSignalInfo {

        /**
         * A missing dbm key reads as Int.MAX_VALUE, and the value is parsed once, on first access.
         */
        override val dbm: Int by lazy {
            json["dbm"]?.asInt ?: Int.MAX_VALUE
        }

    }

}
