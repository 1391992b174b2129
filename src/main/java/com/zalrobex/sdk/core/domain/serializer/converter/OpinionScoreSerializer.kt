/*
 * Converts OpinionScore values to and from a JSON object holding the integer properties userScore
 * and maxScore. Deserializing wraps the object in JsonOpinionScore, whose fields fall back to
 * OpinionScore.Defaults when a key is absent, and serializing writes both properties into a new
 * object. A null input gives null in either direction.
 */
package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.zalrobex.weplansdk.OpinionScore
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import java.lang.reflect.Type

class OpinionScoreSerializer : ItemSerializer<OpinionScore> {

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): OpinionScore? {
        // The element is cast straight to JsonObject, so an array or primitive element makes this
        // throw ClassCastException.
        return json?.let { JsonOpinionScore(it as JsonObject) }
    }

    override fun serialize(
        src: OpinionScore?,
        typeOfSrc: Type?,
        context: JsonSerializationContext?
    ): JsonElement? {
        return src?.let {
            JsonObject().also { jsonObject ->
                jsonObject.addProperty("userScore", it.userScore)
                jsonObject.addProperty("maxScore", it.maxScore)
            }
        }
    }

    companion object {}

    /**
     * Both values are read once at construction, so later edits to the source JsonObject do not
     * change this instance.
     */
    class JsonOpinionScore(json: JsonObject) : OpinionScore {
        override val userScore: Int = json.get("userScore")?.asInt ?: OpinionScore.Defaults.userScore
        override val maxScore: Int = json.get("maxScore")?.asInt ?: OpinionScore.Defaults.maxScore
    }
}
