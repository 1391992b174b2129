/*
 * Converts NrInfo's three availability flags to and from a flat JSON object. serialize always
 * writes all three booleans. JsonNrInfo reads them eagerly in its constructor and uses
 * NrInfo.Defaults for each missing key, so a partial object still deserializes.
 */
package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.zalrobex.weplansdk.NrInfo
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import java.lang.reflect.Type

class NrInfoSerializer : ItemSerializer<NrInfo> {

    override fun deserialize(json: JsonElement?,
                             typeOfT: Type?,
                             context: JsonDeserializationContext?): NrInfo? {
        // Only a JsonObject is accepted: any other element fails the cast, and a null element
        // returns null.
        return json?.let { JsonNrInfo(it as JsonObject) }
    }

    override fun serialize(src: NrInfo?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement? {
        return src?.let {
            JsonObject().also { jsonObject ->
                jsonObject.addProperty("nrAvailable", it.nrAvailable)
                jsonObject.addProperty("enDcAvailable", it.enDcAvailable)
                jsonObject.addProperty("dcNrRestricted", it.dcNrRestricted)
            }
        }
    }

    companion object {

    }

    class JsonNrInfo(json: JsonObject): NrInfo {

        /**
         * Each flag is read on its own, so {"nrAvailable": true} gives true plus the defaults for
         * the other two.
         */
        override val nrAvailable: Boolean =
            json.get("nrAvailable")?.asBoolean ?: NrInfo.Defaults.nrAvailable

        override val enDcAvailable: Boolean =
            json.get("enDcAvailable")?.asBoolean ?: NrInfo.Defaults.enDcAvailable

        override val dcNrRestricted: Boolean =
            json.get("dcNrRestricted")?.asBoolean ?: NrInfo.Defaults.dcNrRestricted
    }

}
