/*
 * Converts SingleSensorEvent to and from a JsonObject holding accuracy, timestamp and a values
 * float array. Both directions use one companion Gson and FloatArray type token, so arrays are
 * written and read the same way. Unlike the lazy wrappers, JsonSingleSensorEvent reads every field
 * once, when it is built.
 */
package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.zalrobex.weplansdk.SingleSensorEvent
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

internal class SingleSensorEventSerializer : ItemSerializer<SingleSensorEvent> {
    override fun serialize(src: SingleSensorEvent?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement? {
        if (src == null) return null
        return JsonObject().apply {
            addProperty("accuracy", src.accuracy)
            addProperty("timestamp", src.timestamp)
            // If converting values throws, the catch still writes an empty "values" array, so the
            // key is always present in the output.
            try {
                add("values", gson.toJsonTree(src.values, floatArrayType))
            } catch (e: Exception) {
                // Values that cannot be serialized are written as an empty array
                add("values", gson.toJsonTree(FloatArray(0), floatArrayType))
            }
        }
    }

    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): SingleSensorEvent? {
        return if (json == null) null else JsonSingleSensorEvent(json as JsonObject)
    }

    companion object {
        /**
         * Created on first use and shared by serialize and every JsonSingleSensorEvent.
         */
        private val gson: Gson by lazy { GsonBuilder().excludeFieldsWithoutExposeAnnotation().create() }
        private val floatArrayType: Type = object:TypeToken<FloatArray>(){}.type
    }

    class JsonSingleSensorEvent(jsonObject: JsonObject): SingleSensorEvent {
        /**
         * Missing accuracy or timestamp read as 0, so {"values":[1.5]} gives accuracy 0 and
         * timestamp 0L.
         */
        override val accuracy: Int = jsonObject["accuracy"]?.asInt ?: 0
        override val timestamp: Long = jsonObject["timestamp"]?.asLong ?: 0L
        override val values: FloatArray = gson.fromJson(jsonObject.getAsJsonArray("values"), floatArrayType)
    }
}
