/*
 * Maps KPI endpoint settings, a region and two endpoint strings, between Gson trees and
 * KpiEndpoint instances; deserialize wraps the object in KpiEndpointImpl and serialize writes a
 * fresh object.
 */
package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.zalrobex.weplansdk.KpiEndpoint
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import java.lang.reflect.Type

class KpiEndpointSerializer : ItemSerializer<KpiEndpoint> {

    /**
     * Reads all three fields eagerly at construction, and each absent key takes the matching
     * KpiEndpoint.Default value, so an input holding only "region" keeps that region and uses both
     * default endpoints.
     */
    class KpiEndpointImpl(json: JsonObject) : KpiEndpoint {
        override val region: String = json["region"]?.asString ?: KpiEndpoint.Default.region
        override val endpointV1: String = json["endpointV1"]?.asString ?: KpiEndpoint.Default.endpointV1
        override val endpointV2: String = json["endpointV2"]?.asString ?: KpiEndpoint.Default.endpointV2
    }

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): KpiEndpoint? {
        return if (json == null) null else KpiEndpointImpl(json as JsonObject)
    }

    override fun serialize(
        src: KpiEndpoint?,
        typeOfSrc: Type?,
        context: JsonSerializationContext?
    ): JsonElement? {
        val root = JsonObject()
        if (src == null) return null

        // All three keys are always written, so the output needs no defaults when read back.
        root.addProperty("region", src.region)
        root.addProperty("endpointV1", src.endpointV1)
        root.addProperty("endpointV2", src.endpointV2)
        return root
    }
}
