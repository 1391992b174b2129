/*
 * Converts a DownloadStreamStat, including its list of Header2 entries, to and from a Gson JSON
 * tree. serialize writes fixed keys and hands the headers list to the companion gson. That gson
 * routes each Header2 through HeaderSerializer, so every header becomes a name/value object and
 * comes back as a JsonHeader. JsonDownloadStreamStat reads every key eagerly in its constructor,
 * so a malformed value throws during deserialize rather than on later access. Missing numbers
 * default to zero, except timeToFirstBodyByte, which uses -1 to mean absent.
 */
package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.zalrobex.weplansdk.DownloadStreamStat
import com.zalrobex.weplansdk.Header2
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.reflect.TypeToken

import java.lang.reflect.Type

class DownloadStreamStatSerializer : ItemSerializer<DownloadStreamStat> {
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): DownloadStreamStat? {
        // A null element gives null, and a non-object element throws ClassCastException.
        return JsonDownloadStreamStat((json ?: return null) as JsonObject)
    }

    override fun serialize(
        src: DownloadStreamStat?,
        typeOfSrc: Type?,
        context: JsonSerializationContext?
    ): JsonElement? {
        src ?: return null
        return JsonObject().apply {
            addProperty("streamId", src.streamId)
            addProperty("chunkId", src.chunkId)
            addProperty("timeToFirstByte", src.timeToFirstByte)
            // Do NOT write timeToFirstBodyByte if not present
            src.timeToFirstBodyByte
                .takeIf { it >= 0 }
                ?.also {
                    // Only values of 0 or more are written. For example, -5 is dropped and reads
                    // back as -1, the default in JsonDownloadStreamStat, while 0 is kept as 0.
                    addProperty("timeToFirstBodyByte", it)
                }
            addProperty("timeToLastByte", src.timeToLastByte)
            addProperty("bytes", src.bytes)
            // headersType supplies the full List<Header2> type, so Gson encodes each element with
            // HeaderSerializer instead of by reflection.
            add("headers", gson.toJsonTree(src.headers, headersType))
            addProperty("headersTime", src.headersTime)
            addProperty("slowStartTime", src.slowStartTime)
            addProperty("packagesCount", src.packagesCount)
            addProperty("timeBetweenPackagesSumMicros", src.timeBetweenPackagesSumMicros)
            addProperty("timeBetweenPackagesAverageMicros", src.timeBetweenPackagesAverageMicros)
            addProperty("timeBetweenPackagesStDevMicros", src.timeBetweenPackagesStDevMicros)
            addProperty("timeBetweenPackagesMinMicros", src.timeBetweenPackagesMinMicros)
            addProperty("timeBetweenPackagesMaxMicros", src.timeBetweenPackagesMaxMicros)
        }
    }

    class JsonDownloadStreamStat(jsonObject: JsonObject): DownloadStreamStat {
        /**
         * All fields are read once here, in the constructor, and a missing key defaults to 0.
         */
        override val streamId: Int = jsonObject["streamId"]?.asInt ?: 0
        override val chunkId: Int = jsonObject["chunkId"]?.asInt ?: 0
        override val timeToFirstByte: Long = jsonObject["timeToFirstByte"]?.asLong ?: 0L
        /**
         * -1 stands for a value that serialize left out because it was negative.
         */
        override val timeToFirstBodyByte: Long = jsonObject["timeToFirstBodyByte"]?.asLong ?: -1L
        override val timeToLastByte: Long = jsonObject["timeToLastByte"]?.asLong ?: 0L
        override val bytes: Long = jsonObject["bytes"]?.asLong ?: 0L
        /**
         * Each array element is decoded through HeaderSerializer into a JsonHeader. A present
         * value that is not an array makes getAsJsonArray throw ClassCastException.
         */
        override val headers: List<Header2> = gson.fromJson(jsonObject.getAsJsonArray("headers"), headersType)
        override val headersTime: Long = jsonObject["headersTime"]?.asLong ?: 0L
        override val slowStartTime: Long = jsonObject["slowStartTime"]?.asLong ?: 0L
        override val packagesCount: Int = jsonObject["packagesCount"]?.asInt ?: 0
        override val timeBetweenPackagesSumMicros: Long = jsonObject["timeBetweenPackagesSumMicros"]?.asLong ?: 0L
        /**
         * The average and the standard deviation are the only Double fields, so they read with
         * asDouble and default to 0.0.
         */
        override val timeBetweenPackagesAverageMicros: Double = jsonObject["timeBetweenPackagesAverageMicros"]?.asDouble ?: 0.0
        override val timeBetweenPackagesStDevMicros: Double = jsonObject["timeBetweenPackagesStDevMicros"]?.asDouble ?: 0.0
        override val timeBetweenPackagesMinMicros: Long = jsonObject["timeBetweenPackagesMinMicros"]?.asLong ?: 0L
        override val timeBetweenPackagesMaxMicros: Long = jsonObject["timeBetweenPackagesMaxMicros"]?.asLong ?: 0L
    }

    /**
     * Handles single headers. It is used through the companion gson's registration rather than
     * called directly by the stat serializer.
     */
    class HeaderSerializer: ItemSerializer<Header2> {
        override fun deserialize(
            json: JsonElement?,
            typeOfT: Type?,
            context: JsonDeserializationContext?
        ): Header2? {
            // A null element gives null, and any non-object element makes the cast throw.
            return JsonHeader((json ?: return null) as JsonObject)
        }

        override fun serialize(
            src: Header2?,
            typeOfSrc: Type?,
            context: JsonSerializationContext?
        ): JsonElement? {
            val item = src ?: return null
            return JsonObject().apply {
                addProperty("name", item.name)
                // Only name and value are written, and these are the only two keys JsonHeader
                // reads back.
                addProperty("value", item.value)
            }
        }

        class JsonHeader(jsonObject: JsonObject): Header2 {
            /**
             * A missing key gives an empty string rather than null.
             */
            override val name: String = jsonObject["name"]?.asString ?: ""
            override val value: String = jsonObject["value"]?.asString ?: ""
        }

        companion object {
        }
    }

    companion object {
        /**
         * registerTypeHierarchyAdapter makes HeaderSerializer apply to Header2 and every subtype,
         * including JsonHeader, in both directions.
         */
        private val gson: Gson = GsonBuilder()
            .registerTypeHierarchyAdapter(Header2::class.java, HeaderSerializer())
            .create()

        /**
         * The anonymous TypeToken subclass captures the generic List<Header2>, which a plain Class
         * object cannot express.
         */
        private val headersType: Type = object: TypeToken<List<Header2>>() {

        }.type
    }

}
