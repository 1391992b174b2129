/*
 * Converts ThroughputSampling, which holds a sample count, a sample length in milliseconds and a
 * list of connection types, to JSON and back. Connection types travel as their integer value in
 * the array "connectionTypeList", written and parsed through a shared Gson and a List<Int> type
 * token. JsonThroughputSampling maps each integer back with ConnectionType2.toConnectionType.
 */
package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.zalrobex.weplansdk.ConnectionType2
import com.zalrobex.weplansdk.ThroughputSampling
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

class ThroughputSamplingSerializer : ItemSerializer<ThroughputSampling> {
    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): ThroughputSampling? {
        return json?.let {
            val jsonObject = json as JsonObject
            // Non-object input throws ClassCastException, while null input returns null.
            JsonThroughputSampling(jsonObject)
        }
    }

    override fun serialize(src: ThroughputSampling?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement? {
        return src?.let {
            val jsonObject = JsonObject().apply {
                this.addProperty("sampleCounter", src.sampleCounter)
                this.addProperty("sampleMillis",src.sampleMillis)
                // Each type is reduced to its value and written in order, and an empty list is
                // written as an empty array.
                this.add("connectionTypeList", gson.toJsonTree(src.connectionTypes.map {
                    it.value
                }, listType))
            }
            jsonObject
        }
    }

    companion object {
        /**
         * The TypeToken keeps the generic element type, so Gson parses the array elements as
         * integers rather than as doubles.
         */
        private val listType = object : TypeToken<List<Int>>() {}.type
        /**
         * The Gson instance is built on first use and then shared by every serializer and parsed
         * object.
         */
        private val gson by lazy {
            GsonBuilder().create()
        }
    }

    class JsonThroughputSampling(jsonObject: JsonObject) : ThroughputSampling {

        override val sampleCounter: Int = jsonObject.get("sampleCounter")?.asInt ?:
            ThroughputSampling.instance.sampleCounter

        override val sampleMillis: Long = jsonObject.get("sampleMillis")?.asLong ?:
            ThroughputSampling.instance.sampleMillis

        /**
         * A missing key makes getAsJsonArray return null, which leads to the instance default. An
         * empty array yields an empty list, not the default.
         */
        override val connectionTypes: List<ConnectionType2> = jsonObject.getAsJsonArray("connectionTypeList")
            ?.let {
                // The List<Int> cast is unchecked, which is why the integer TypeToken is needed
                // for the elements to be integers.
                gson.fromJson<Any?>(it, listType) as List<Int>
            }.let { rawList ->
                (rawList?.map {
                    // Each stored integer goes through toConnectionType, so an unrecognised value
                    // is handled however that function handles it.
                    ConnectionType2.toConnectionType(it)
                }) ?: ThroughputSampling.instance.connectionTypes
            }
    }
}
