/*
 * Converts a podcast detail record between JSON and APIResponse.APIPodcastInfo, which is built by
 * its no-argument constructor and then patched with the values found. None of the fields is
 * required: id, name, artist_name, artwork_url and position reject an explicit null, but if absent
 * they keep the constructor's values. description is the only nullable field and uses a presence
 * flag so that null and absent can be told apart. toJson writes all six keys, using podcast_id for
 * id.
 */
package com.garlano.mytuner.dataprovider.api

class APIResponse_APIPodcastInfoJsonAdapter(moshi: com.squareup.moshi.Moshi) : com.squareup.moshi.JsonAdapter<APIResponse.APIPodcastInfo>() {
    private val options: com.squareup.moshi.JsonReader.Options = com.squareup.moshi.JsonReader.Options.of("podcast_id", "name", "description", "artist_name", "artwork_url", "position")

    private val idAdapter: com.squareup.moshi.JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType!!, kotlin.collections.emptySet(), "id")

    private val nameAdapter: com.squareup.moshi.JsonAdapter<String> = moshi.adapter(String::class.java, kotlin.collections.emptySet(), "name")

    /**
     * Nullable String adapter used only for description; name, artist_name and artwork_url go
     * through the non-null nameAdapter instead.
     */
    private val descriptionAdapter: com.squareup.moshi.JsonAdapter<String?> = moshi.adapter(String::class.java, kotlin.collections.emptySet(), "description")

    private val positionAdapter: com.squareup.moshi.JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, kotlin.collections.emptySet(), "position")

    override fun toString(): String = "GeneratedJsonAdapter(" + "APIResponse.APIPodcastInfo" + ")"

    override fun fromJson(reader: com.squareup.moshi.JsonReader): APIResponse.APIPodcastInfo {
        var id: Long? = null
        var name: String? = null
        var description: String? = null
        var artistName: String? = null
        var artworkUrl: String? = null
        var position: Int? = null
        var description_set = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = idAdapter.fromJson(reader)
                        ?: throw com.squareup.moshi.internal.Util.unexpectedNull("id", "podcast_id", reader)
                1 -> name = nameAdapter.fromJson(reader)
                        ?: throw com.squareup.moshi.internal.Util.unexpectedNull("name", "name", reader)
                // description_set is set even for a null value. This lets an explicit
                // "description": null overwrite the constructor's value, which an absent key does
                // not.
                2 -> {
                    description = descriptionAdapter.fromJson(reader)
                    description_set = true
                }
                3 -> artistName = nameAdapter.fromJson(reader)
                        ?: throw com.squareup.moshi.internal.Util.unexpectedNull("artistName", "artist_name", reader)
                4 -> artworkUrl = nameAdapter.fromJson(reader)
                        ?: throw com.squareup.moshi.internal.Util.unexpectedNull("artworkUrl", "artwork_url", reader)
                5 -> position = positionAdapter.fromJson(reader)
                        ?: throw com.squareup.moshi.internal.Util.unexpectedNull("position", "position", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The instance is created only after the whole object is read, so each fallback is taken
        // from this fresh object. For example, JSON holding only podcast_id 42 yields id 42 and
        // constructor values for everything else.
        val result_ = APIResponse.APIPodcastInfo()
        result_.id = id ?: result_.id
        result_.name = name ?: result_.name
        if (description_set) result_.description = description
        result_.artistName = artistName ?: result_.artistName
        result_.artworkUrl = artworkUrl ?: result_.artworkUrl
        result_.position = position ?: result_.position
        return result_
    }

    override fun toJson(writer: com.squareup.moshi.JsonWriter, value_: APIResponse.APIPodcastInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("podcast_id")
        idAdapter.toJson(writer, value_.id)
        writer.name("name")
        nameAdapter.toJson(writer, value_.name)
        writer.name("description")
        descriptionAdapter.toJson(writer, value_.description)
        writer.name("artist_name")
        nameAdapter.toJson(writer, value_.artistName)
        writer.name("artwork_url")
        nameAdapter.toJson(writer, value_.artworkUrl)
        writer.name("position")
        positionAdapter.toJson(writer, value_.position)
        writer.endObject()
    }
}
