/*
 * Maps a podcast episode record between JSON and APIResponse.APIPodcastEpisode, which is built
 * through its no-argument constructor and then filled in through property setters. fromJson first
 * gathers every key it finds, then creates the object and overwrites only the properties the JSON
 * supplied. A missing key therefore leaves the constructor's value in place. For the two nullable
 * text fields, boolean flags tell an absent key apart from an explicit null.
 */
package com.garlano.mytuner.dataprovider.api

class APIResponse_APIPodcastEpisodeJsonAdapter(moshi: com.squareup.moshi.Moshi) : com.squareup.moshi.JsonAdapter<APIResponse.APIPodcastEpisode>() {
    private val options: com.squareup.moshi.JsonReader.Options = com.squareup.moshi.JsonReader.Options.of("id", "rank", "title", "parsed_date", "media_url")

    /**
     * One long adapter serves id, rank and parsed_date.
     */
    private val longAdapter: com.squareup.moshi.JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType!!, kotlin.collections.emptySet(), "id")

    private val stringAdapter: com.squareup.moshi.JsonAdapter<String?> = moshi.adapter(String::class.java, kotlin.collections.emptySet(), "title")

    override fun toString(): String = "GeneratedJsonAdapter(" + "APIResponse.APIPodcastEpisode" + ")"

    override fun fromJson(reader: com.squareup.moshi.JsonReader): APIResponse.APIPodcastEpisode {
        var title: String? = null
        var mediaUrl: String? = null
        var id: Long? = null
        var ranking: Long? = null
        var parsedDateSeconds: Long? = null
        var mediaUrl_set = false
        var title_set = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = longAdapter.fromJson(reader)
                        ?: throw com.squareup.moshi.internal.Util.unexpectedNull("id", "id", reader)
                1 -> ranking = longAdapter.fromJson(reader)
                        ?: throw com.squareup.moshi.internal.Util.unexpectedNull("ranking", "rank", reader)
                // title_set records that the key was present even when its value is null. So
                // "title": null clears the title, while an absent title keeps the constructor's
                // value.
                2 -> {
                    title = stringAdapter.fromJson(reader)
                    title_set = true
                }
                3 -> parsedDateSeconds = longAdapter.fromJson(reader)
                        ?: throw com.squareup.moshi.internal.Util.unexpectedNull("parsedDateSeconds", "parsed_date", reader)
                4 -> {
                    mediaUrl = stringAdapter.fromJson(reader)
                    mediaUrl_set = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        val result_ = APIResponse.APIPodcastEpisode()
        // For the non-null longs, a null local can only mean the key was absent, because an
        // explicit null already threw above; the elvis then keeps the constructor's value. For
        // example, {"id": 7, "title": null} yields id 7, a null title, and constructor values for
        // ranking, parsedDateSeconds and mediaUrl.
        result_.id = id ?: result_.id
        result_.ranking = ranking ?: result_.ranking
        if (title_set) result_.title = title
        result_.parsedDateSeconds = parsedDateSeconds ?: result_.parsedDateSeconds
        if (mediaUrl_set) result_.mediaUrl = mediaUrl
        return result_
    }

    override fun toJson(writer: com.squareup.moshi.JsonWriter, value_: APIResponse.APIPodcastEpisode?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value_.id)
        writer.name("rank")
        longAdapter.toJson(writer, value_.ranking)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("parsed_date")
        longAdapter.toJson(writer, value_.parsedDateSeconds)
        writer.name("media_url")
        stringAdapter.toJson(writer, value_.mediaUrl)
        writer.endObject()
    }
}
