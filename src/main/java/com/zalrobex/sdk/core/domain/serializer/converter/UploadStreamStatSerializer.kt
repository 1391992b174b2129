/*
 * Converts an upload stream statistic to JSON and back. The scalar fields are written as plain
 * properties, while the header list goes through a private Gson that sends every Header2 through
 * the nested HeaderSerializer. Writing and reading share the same headersType token, so the list
 * is handled as List<Header2> in both directions despite generic erasure.
 */
package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.zalrobex.weplansdk.Header2
import com.zalrobex.weplansdk.UploadStreamStat
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

class UploadStreamStatSerializer : ItemSerializer<UploadStreamStat> {
    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): UploadStreamStat? {
        return json?.let {
            JsonUploadStreamStat(it as JsonObject)
        }
    }

    override fun serialize(src: UploadStreamStat?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement? {
        return src?.let {
            JsonObject().apply {
                addProperty("streamId", src.streamId)
                addProperty("chunkId", src.chunkId)
                addProperty("bytes", src.bytes)
                addProperty("timeMillis", src.timeMillis)
                // The key is left out entirely when there is no time to first byte, and reading
                // maps a missing key back to null, so the null survives a round trip.
                src.timeToFirstByte?.let { timeFirstByte ->
                    addProperty("timeToFirstByte", timeFirstByte)
                }
                add("headers", gson.toJsonTree(src.headers, headersType))
            }
        }
    }

    class JsonUploadStreamStat(jsonObject: JsonObject): UploadStreamStat {
        /**
         * Missing numeric fields read as 0, so {} yields stream 0, chunk 0, 0 bytes and 0 ms.
         */
        override val streamId: Int = jsonObject["streamId"]?.asInt ?: 0
        override val chunkId: Int = jsonObject["chunkId"]?.asInt ?: 0
        override val timeMillis: Long = jsonObject["timeMillis"]?.asLong ?: 0
        override val bytes: Long = jsonObject["bytes"]?.asLong ?: 0
        override val timeToFirstByte: Long? = jsonObject["timeToFirstByte"]?.asLong
        override val headers: List<Header2> = gson.fromJson(jsonObject.getAsJsonArray("headers"), headersType)
    }

    /**
     * Because the Gson below uses registerTypeHierarchyAdapter, this serializer applies to every
     * Header2 implementation, JsonHeader included, and each header is written as an object with
     * "name" and "value" strings.
     */
    class HeaderSerializer: ItemSerializer<Header2> {
        override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): Header2? {
            return json?.let {
                JsonHeader(it as JsonObject)
            }
        }

        override fun serialize(src: Header2?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement? {
            return src?.let {
                JsonObject().apply {
                    addProperty("name", src.name)
                    addProperty("value", src.value)
                }
            }
        }

        class JsonHeader(jsonObject: JsonObject): Header2 {
            /**
             * A missing name or value reads as an empty string rather than null.
             */
            override val name: String = jsonObject["name"]?.asString ?: ""
            override val value: String = jsonObject["value"]?.asString ?: ""
        }

        companion object {}
    }

    companion object {
        private val headersType = object: TypeToken<List<Header2>>() {}.type
        private val gson = GsonBuilder()
            .registerTypeHierarchyAdapter(Header2::class.java, HeaderSerializer())
            .create()
    }
}
