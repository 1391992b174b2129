/*
 * Converts the shorter podcast record between JSON and APIResponse.APIPodcast, which has the same
 * shape as APIPodcastInfo minus description. All five properties are non-null: a JSON null for any
 * of them throws, while a missing key is tolerated and leaves the value from the no-argument
 * constructor. fromJson reads every key into a local first and assigns them to a fresh instance
 * afterwards. toJson writes the five keys back in a fixed order, mapping id to podcast_id.
 */
package com.garlano.mytuner.dataprovider.api

class APIResponse_APIPodcastJsonAdapter(moshi: com.squareup.moshi.Moshi) : com.squareup.moshi.JsonAdapter<APIResponse.APIPodcast>() {
    /**
     * Index order must match the when branches below; podcast_id is index 0 and fills id.
     */
    private val options: com.squareup.moshi.JsonReader.Options = com.squareup.moshi.JsonReader.Options.of("podcast_id", "name", "artist_name", "artwork_url", "position")

    private val idAdapter: com.squareup.moshi.JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType!!, kotlin.collections.emptySet(), "id")

    /**
     * Non-null String adapter shared by name, artist_name and artwork_url.
     */
    private val nameAdapter: com.squareup.moshi.JsonAdapter<String> = moshi.adapter(String::class.java, kotlin.collections.emptySet(), "name")

    private val positionAdapter: com.squareup.moshi.JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, kotlin.collections.emptySet(), "position")

    override fun toString(): String = "GeneratedJsonAdapter(" + "APIResponse.APIPodcast" + ")"

    override fun fromJson(reader: com.squareup.moshi.JsonReader): APIResponse.APIPodcast {
        var id: Long? = null
        var name: String? = null
        var artistName: String? = null
        var artworkUrl: String? = null
        var position: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = idAdapter.fromJson(reader)
                        ?: throw com.squareup.moshi.internal.Util.unexpectedNull("id", "podcast_id", reader)
                1 -> name = nameAdapter.fromJson(reader)
                        ?: throw com.squareup.moshi.internal.Util.unexpectedNull("name", "name", reader)
                2 -> artistName = nameAdapter.fromJson(reader)
                        ?: throw com.squareup.moshi.internal.Util.unexpectedNull("artistName", "artist_name", reader)
                3 -> artworkUrl = nameAdapter.fromJson(reader)
                        ?: throw com.squareup.moshi.internal.Util.unexpectedNull("artworkUrl", "artwork_url", reader)
                4 -> position = positionAdapter.fromJson(reader)
                        ?: throw com.squareup.moshi.internal.Util.unexpectedNull("position", "position", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Each elvis falls back to the property's current value, which is the constructor's value,
        // because a null local can only mean the key never appeared. For example, {"podcast_id":
        // 3, "position": 1, "extra": true} gives id 3 and position 1, skips extra, and keeps the
        // constructor's name, artistName and artworkUrl.
        val result_ = APIResponse.APIPodcast()
        result_.id = id ?: result_.id
        result_.name = name ?: result_.name
        result_.artistName = artistName ?: result_.artistName
        result_.artworkUrl = artworkUrl ?: result_.artworkUrl
        result_.position = position ?: result_.position
        return result_
    }

    override fun toJson(writer: com.squareup.moshi.JsonWriter, value_: APIResponse.APIPodcast?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("podcast_id")
        idAdapter.toJson(writer, value_.id)
        writer.name("name")
        nameAdapter.toJson(writer, value_.name)
        writer.name("artist_name")
        nameAdapter.toJson(writer, value_.artistName)
        writer.name("artwork_url")
        nameAdapter.toJson(writer, value_.artworkUrl)
        writer.name("position")
        positionAdapter.toJson(writer, value_.position)
        writer.endObject()
    }
}
