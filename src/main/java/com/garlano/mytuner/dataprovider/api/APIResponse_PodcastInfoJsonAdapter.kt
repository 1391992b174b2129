/*
 * Reads and writes APIResponse.PodcastInfo, a JSON object with a nested podcast object plus
 * error_code and error_message, through Moshi. The podcast key accepts JSON null and is tracked
 * with a presence flag. The error pair rejects null. fromJson applies the values onto a newly
 * constructed object, skipping keys that never appeared. toJson writes podcast, error_code and
 * error_message in that order.
 */
package com.garlano.mytuner.dataprovider.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class APIResponse_PodcastInfoJsonAdapter(
        moshi: Moshi
) : JsonAdapter<APIResponse.PodcastInfo>() {

    private val options: JsonReader.Options = JsonReader.Options.of("podcast",
            "error_code", "error_message")

    /**
     * The nested object is read and written by the APIPodcastInfo adapter that Moshi resolves, and
     * this class never looks inside it.
     */
    private val podcastAdapter: JsonAdapter<APIResponse.APIPodcastInfo>
            = moshi.adapter<APIResponse.APIPodcastInfo>(APIResponse.APIPodcastInfo::class.java,
                    emptySet(), "podcast")

    private val errorCodeAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java,
            emptySet(), "errorCode")

    private val errorMessageAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "errorMessage")

    override fun fromJson(reader: JsonReader): APIResponse.PodcastInfo {
        var podcast: APIResponse.APIPodcastInfo? = null
        var errorCode: Int? = null
        var errorMessage: String? = null
        // For example, {"error_code": 0} leaves the flag false, so podcast keeps the constructor's
        // value, while {"podcast": null} sets it to null.
        var podcast_isSet = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    podcast = podcastAdapter.fromJson(reader)
                    podcast_isSet = true
                }
                // Null error fields throw an exception naming the property, its key and the reader
                // path.
                1 -> errorCode = errorCodeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("errorCode",
                                                                                   "error_code", reader)
                2 -> errorMessage = errorMessageAdapter.fromJson(reader) ?: throw Util.unexpectedNull("errorMessage",
                                                                                         "error_message", reader)
                -1 -> {
                    // Any other key is skipped together with its value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        val result = APIResponse.PodcastInfo()
        // Only a key that appeared, even with a null value, overwrites podcast.
        if (podcast_isSet) result.podcast = podcast
        result.errorCode = errorCode ?: result.errorCode
        result.errorMessage = errorMessage ?: result.errorMessage
        return result
    }

    override fun toJson(writer: JsonWriter, value: APIResponse.PodcastInfo?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("podcast")
        podcastAdapter.toJson(writer, value.podcast)
        writer.name("error_code")
        errorCodeAdapter.toJson(writer, value.errorCode)
        writer.name("error_message")
        errorMessageAdapter.toJson(writer, value.errorMessage)
        writer.endObject()
    }

    override fun toString(): String {
        // 45 is 21 prefix characters, 23 for the type name and 1 for the parenthesis.
        return StringBuilder(45).append("GeneratedJsonAdapter(").append("APIResponse.PodcastInfo").append(')').toString()
    }
}
