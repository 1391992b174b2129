/*
 * Converts analytics events to and from a compact JSON form, with a nested adapter for their
 * parameters. serialize writes the event's name, its parameter list and its date's millis under
 * "timestamp". The list passes through a shared Gson in which ParamSerializer handles every
 * AnalyticsParam subtype. deserialize wraps the object in DeserializedEvent, which reads the same
 * three keys back through the same Gson and list type, so key names must stay in step in both
 * directions.
 */
package com.zalrobex.sdk.core.repository.analytics.datasource.local

import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.zalrobex.utils.date.WeplanDate
import com.zalrobex.weplansdk.AnalyticsEvent
import com.zalrobex.weplansdk.AnalyticsParam
import com.zalrobex.weplansdk.ParamValueType
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

class SdkAnalyticsEventSerializer: ItemSerializer<AnalyticsEvent> {

    companion object {
        /**
         * A type hierarchy adapter, so subclasses such as StringParam and LongParam go through
         * ParamSerializer rather than reflection.
         */
        private val gson: Gson = GsonBuilder()
            .registerTypeHierarchyAdapter(AnalyticsParam::class.java, ParamSerializer())
            .create()

        /**
         * The TypeToken keeps the generic element type that erasure would drop, which lets Gson
         * apply the param adapter to each element.
         */
        private val listType: Type = object : TypeToken<List<AnalyticsParam>>() {}.type
    }

    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): AnalyticsEvent? {
        // Null input yields null; a non-object element makes the cast throw ClassCastException.
        return json?.let { DeserializedEvent(it as JsonObject) }
    }

    override fun serialize(src: AnalyticsEvent?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement? {
        return src?.let {
            JsonObject().apply {
                addProperty("name", src.name)
                add("params", gson.toJsonTree(src.params, listType))
                addProperty("timestamp", src.date.millis)
            }
        }
    }

    class ParamSerializer: ItemSerializer<AnalyticsParam> {
        override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): AnalyticsParam? {
            return if (json is JsonObject) {
                // A missing "type" key becomes Unknown, and Unknown params, like params without a
                // "key", deserialize to null.
                val valueType = json["type"]?.asString?.let { ParamValueType.fromValue(it) } ?: ParamValueType.Unknown
                val key = json["key"]?.asString
                key?.let {
                    when (valueType) {
                        ParamValueType.StringValue -> AnalyticsParam.StringParam(key, json["value"]?.asString)
                        ParamValueType.LongValue -> AnalyticsParam.LongParam(key, json["value"]?.asLong)
                        ParamValueType.Unknown -> null
                    }
                }
            } else null
        }

        override fun serialize(src: AnalyticsParam?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement? {
            return src?.let {
                JsonObject().apply {
                    addProperty("type", src.type.value)
                    addProperty("key", src.key)
                    // The casts require value to match type, otherwise ClassCastException; Unknown
                    // values are written as strings, but deserialize returns null for Unknown.
                    when (src.type) {
                        ParamValueType.StringValue -> addProperty("value", src.value as String)
                        ParamValueType.LongValue -> addProperty("value", src.value as Long)
                        ParamValueType.Unknown -> addProperty("value", src.value.toString())
                    }

                }
            }
        }

    }

    class DeserializedEvent(json: JsonObject): AnalyticsEvent {
        /**
         * Missing fields fall back to an empty name, an empty list and a zero timestamp instead of
         * failing.
         */
        override val name: String = json["name"]?.asString ?: ""
        /**
         * getAsJsonArray throws if "params" exists but is not an array.
         */
        override val params: List<AnalyticsParam> = json.getAsJsonArray("params")?.asJsonArray?.let {
            gson.fromJson(it, listType)
        } ?: emptyList()

        override val date: WeplanDate = json["timestamp"]?.let { WeplanDate(it.asLong) } ?: WeplanDate(0L)

    }

}
