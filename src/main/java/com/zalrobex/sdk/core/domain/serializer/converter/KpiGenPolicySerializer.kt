/*
 * Converts a generation policy, an enabled flag and a georeference filter flag, between Gson trees
 * and GenPolicy instances. Both flags are read lazily from the stored object.
 */
package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.zalrobex.weplansdk.GenPolicy
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import java.lang.reflect.Type

class KpiGenPolicySerializer : ItemSerializer<GenPolicy> {

    class GenPolicyImpl(json: JsonObject) : GenPolicy {

        override val isEnabled: Boolean by lazy {
            // There is no fallback here: a missing "enabled" key makes this read throw, and only
            // when isEnabled is first accessed, not during deserialize.
            json["enabled"].asBoolean
        }

        override val isGeoreferenceFilter: Boolean by lazy {
            // An absent key reads as false, and serialize always writes the key back.
            json["georeferenceFilter"]?.asBoolean ?: false
        }
    }

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): GenPolicy? {
        return if (json == null) null else GenPolicyImpl(json as JsonObject)
    }

    override fun serialize(
        src: GenPolicy?,
        typeOfSrc: Type?,
        context: JsonSerializationContext?
    ): JsonElement? {
        val root = JsonObject()
        if (src == null) return null

        root.addProperty("enabled", src.isEnabled)
        root.addProperty("georeferenceFilter", src.isGeoreferenceFilter)
        return root
    }
}
