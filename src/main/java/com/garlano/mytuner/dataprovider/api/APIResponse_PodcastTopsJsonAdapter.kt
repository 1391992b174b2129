/*
 * Reads and writes an APIResponse.PodcastTops as a JSON object with the keys "tops", "error_code"
 * and "error_message". fromJson decodes each recognised key with its child adapter. It then starts
 * from the no-argument constructor and overwrites only the properties whose keys appeared. toJson
 * goes through writePodcastTops, which always writes all three keys in a fixed order. The child
 * adapters are resolved once from the Moshi instance passed in and serve both directions.
 */
package com.garlano.mytuner.dataprovider.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import java.io.IOException

/** Moshi JSON adapter for [APIResponse.PodcastTops]. */
class APIResponse_PodcastTopsJsonAdapter(moshi: Moshi) : JsonAdapter<APIResponse.PodcastTops>() {

    /**
     * selectName returns a name's position in this list, so the when branches in fromJson must
     * keep this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("tops", "error_code", "error_message")

    private val podcastsAdapter: JsonAdapter<List<APIResponse.APIPodcast>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, APIResponse.APIPodcast::class.java), emptySet(), "podcasts")
    private val errorCodeAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "errorCode")
    private val errorMessageAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "errorMessage")

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): APIResponse.PodcastTops {
        reader.beginObject()
        var podcasts: List<APIResponse.APIPodcast>? = null
        var errorCode: Int? = null
        var errorMessage: String? = null
        // Tells an absent "tops" key from an explicit null: a present key replaces the
        // constructor's podcasts value even when that value is null.
        var podcastsSet = false

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    podcasts = podcastsAdapter.fromJson(reader); podcastsSet = true
                }
                1 -> {
                    errorCode = errorCodeAdapter.fromJson(reader)
                    // error_code may be missing but never null; a null value throws a
                    // JsonDataException that names both errorCode and error_code.
                    if (errorCode == null) throw Util.unexpectedNull("errorCode", "error_code", reader)
                }
                2 -> {
                    errorMessage = errorMessageAdapter.fromJson(reader)
                    if (errorMessage == null) throw Util.unexpectedNull("errorMessage", "error_message", reader)
                }
                -1 -> {
                    // An unknown key is consumed together with its whole value, nested objects
                    // included, so the reader lands on the next name.
                    reader.skipName(); reader.skipValue()
                }
            }
        }

        reader.endObject()

        val result = APIResponse.PodcastTops()
        if (podcastsSet) result.podcasts = podcasts
        // For example, {"error_message":"x"} sets errorMessage to "x", while errorCode keeps
        // whatever PodcastTops() gave it.
        result.errorCode = errorCode ?: result.errorCode
        result.errorMessage = errorMessage ?: result.errorMessage
        return result
    }

    public override fun toString(): String = "GeneratedJsonAdapter(APIResponse.PodcastTops)"

    fun writePodcastTops(writer: JsonWriter, value_: APIResponse.PodcastTops?) {
        // A null value is refused instead of being written as JSON null; callers that need null
        // output wrap the adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("tops")
        podcastsAdapter.toJson(writer, value_.podcasts)
        writer.name("error_code")
        errorCodeAdapter.toJson(writer, value_.errorCode)
        writer.name("error_message")
        errorMessageAdapter.toJson(writer, value_.errorMessage)
        writer.endObject()
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: APIResponse.PodcastTops?) {
        writePodcastTops(writer, value)
    }
}
