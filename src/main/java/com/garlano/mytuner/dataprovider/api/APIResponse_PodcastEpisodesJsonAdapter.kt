/*
 * Reads and writes APIResponse.PodcastEpisodes, a JSON object with an episodes list plus
 * error_code and error_message, through Moshi. The episodes key accepts JSON null, so fromJson
 * records whether it appeared and applies it only then. The error pair rejects null and is copied
 * only when present. All values land on a freshly constructed object. toJson writes the three keys
 * in the same order as options.
 */
package com.garlano.mytuner.dataprovider.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class APIResponse_PodcastEpisodesJsonAdapter(
        moshi: Moshi
) : JsonAdapter<APIResponse.PodcastEpisodes>() {

    private val options: JsonReader.Options = JsonReader.Options.of("episodes", "error_code",
            "error_message")

    /**
     * newParameterizedType builds List<APIPodcastEpisode>, so each array element goes through the
     * episode adapter that Moshi resolves.
     */
    private val episodesAdapter: JsonAdapter<List<APIResponse.APIPodcastEpisode>>
            = moshi.adapter<List<APIResponse.APIPodcastEpisode>>(Types.newParameterizedType(List::class.java,
                    APIResponse.APIPodcastEpisode::class.java), emptySet(), "episodes")

    private val errorCodeAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java,
            emptySet(), "errorCode")

    private val errorMessageAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "errorMessage")

    override fun fromJson(reader: JsonReader): APIResponse.PodcastEpisodes {
        var episodes: List<APIResponse.APIPodcastEpisode>? = null
        var errorCode: Int? = null
        var errorMessage: String? = null
        // Telling absent apart from null matters here: {} keeps the constructor's episodes, while
        // {"episodes": null} replaces them with null.
        var episodes_isSet = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A null from the adapter is kept as it is instead of being rejected.
                    episodes = episodesAdapter.fromJson(reader)
                    episodes_isSet = true
                }
                // A JSON null for error_code or error_message throws, naming the property, the
                // JSON key and the path.
                1 -> errorCode = errorCodeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("errorCode",
                            "error_code", reader)
                2 -> errorMessage = errorMessageAdapter.fromJson(reader) ?: throw Util.unexpectedNull("errorMessage",
                            "error_message", reader)
                -1 -> {
                    // Both the name and the value of an unrecognised key are consumed so the loop
                    // stays on key boundaries.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        val result = APIResponse.PodcastEpisodes()
        if (episodes_isSet) result.episodes = episodes
        // The elvis fallback keeps the constructor's value whenever error_code was missing.
        result.errorCode = errorCode ?: result.errorCode
        result.errorMessage = errorMessage ?: result.errorMessage
        return result
    }

    override fun toJson(writer: JsonWriter, value: APIResponse.PodcastEpisodes?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("episodes")
        episodesAdapter.toJson(writer, value.episodes)
        writer.name("error_code")
        errorCodeAdapter.toJson(writer, value.errorCode)
        writer.name("error_message")
        errorMessageAdapter.toJson(writer, value.errorMessage)
        writer.endObject()
    }

    override fun toString(): String {
        // 49 is 21 prefix characters, 27 for the type name and 1 for the parenthesis.
        return StringBuilder(49).append("GeneratedJsonAdapter(").append("APIResponse.PodcastEpisodes").append(')').toString()
    }
}
