/*
 * Reads and writes one APIResponse.HomeTabItem, a JSON object with an optional radio id and an
 * optional podcast, through Moshi. Both keys accept JSON null. For that reason fromJson keeps one
 * flag per key to tell "present as null" apart from "absent", and it applies only the keys that
 * appeared. toJson writes both keys every time.
 */
package com.garlano.mytuner.dataprovider.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class APIResponse_HomeTabItemJsonAdapter(
        moshi: Moshi
) : JsonAdapter<APIResponse.HomeTabItem>() {

    private val options: JsonReader.Options = JsonReader.Options.of("radio", "podcast")

    /**
     * Using the boxed java.lang.Long class gives a nullable Long adapter, so "radio": null yields
     * null instead of an error.
     */
    private val radioIdAdapter: JsonAdapter<Long?> = moshi.adapter<Long?>(java.lang.Long::class.java,
            emptySet(), "radioId")

    private val podcastAdapter: JsonAdapter<APIResponse.APIPodcast>
            = moshi.adapter<APIResponse.APIPodcast>(APIResponse.APIPodcast::class.java, emptySet(), "podcast")

    override fun fromJson(reader: JsonReader): APIResponse.HomeTabItem {
        var radioId: Long? = null
        var podcast: APIResponse.APIPodcast? = null
        // For example, {"podcast": {...}} sets only podcast_isSet, so radioId keeps the
        // constructor's value while podcast is replaced.
        var radioId_isSet = false
        var podcast_isSet = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    radioId = radioIdAdapter.fromJson(reader)
                    radioId_isSet = true
                }
                1 -> {
                    podcast = podcastAdapter.fromJson(reader)
                    podcast_isSet = true
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        val result = APIResponse.HomeTabItem()
        // An explicit null clears the property, while a missing key leaves it as it was.
        if (radioId_isSet) result.radioId = radioId
        if (podcast_isSet) result.podcast = podcast
        return result
    }

    override fun toJson(writer: JsonWriter, value: APIResponse.HomeTabItem?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("radio")
        radioIdAdapter.toJson(writer, value.radioId)
        writer.name("podcast")
        podcastAdapter.toJson(writer, value.podcast)
        writer.endObject()
    }

    override fun toString(): String {
        // 45 is 21 prefix characters, 23 for the type name and 1 for the parenthesis.
        return StringBuilder(45).append("GeneratedJsonAdapter(").append("APIResponse.HomeTabItem").append(')').toString()
    }
}
