/*
 * Turns a web-test KPI into JSON by layering extra fields on a base object. A shared base KPI
 * serializer, set up with the item's serialization policy, builds that object first. Host id,
 * origin, an optional opinion score and the web analysis are then added to it.
 */
package com.zalrobex.sdk.core.domain.api.serializer.converter

import com.zalrobex.weplansdk.GsonFactory
import com.zalrobex.weplansdk.OpinionScore
import com.zalrobex.weplansdk.WebAnalysis
import com.zalrobex.weplansdk.WebInfoSyncable
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

class WebInfoSyncableSerializer: JsonSerializer<WebInfoSyncable> {
    override fun serialize(
        src: WebInfoSyncable?,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement? {
        src ?: return null
        // The base result must be a JsonObject. A null result makes the whole call return null,
        // and any other element type would fail the cast.
        val jsonObject = serializer.withRemoteParams(src.serializationPolicy)
            .serialize(src, typeOfSrc, context) as JsonObject? ?: return null

        // An empty hostTestId is left out entirely rather than written as an empty string.
        src.hostTestId.takeIf { it.isNotEmpty() }?.let {
            jsonObject.addProperty("hostTestId", it)
        }
        jsonObject.addProperty("origin", src.origin.value)
        src.opinionScore?.run {
            val serializedObject = gsonLazy.value
                .toJsonTree(this, OpinionScore::class.java)
            jsonObject.add("opinionScore", serializedObject)
        }
        jsonObject.add("webAnalysis", gsonLazy.value.toJsonTree(src.webAnalysis, WebAnalysis::class.java))

        return jsonObject
    }

    companion object {
        private val serializer = EventualDatableKpiSerializer()
        /**
         * Built on first use and then reused by every call, since it lives in the companion
         * object. It is given the two types it converts here.
         */
        private val gsonLazy = lazy {
            GsonFactory.create(listOf(WebAnalysis::class.java,
                OpinionScore::class.java
            ))
        }
    }
}
