/*
 * Converts between APIResponse.SearchResult and a JSON object with "artist_name", "id",
 * "artwork_url", "name" and "type". Every key is optional, but none may be null. fromJson rejects
 * null values, then copies only the present values onto a fresh SearchResult(), leaving absent
 * ones as the constructor set them. writeSearchResult, used by toJson, always writes all five
 * keys.
 */
package com.garlano.mytuner.dataprovider.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.io.IOException

/** Moshi JSON adapter for [APIResponse.SearchResult]. */
class APIResponse_SearchResultJsonAdapter(moshi: Moshi) : JsonAdapter<APIResponse.SearchResult>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of("artist_name", "id", "artwork_url", "name", "type")

    /**
     * Shared by the four string keys; idAdapter handles only id.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "artistName")
    private val idAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "id")

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): APIResponse.SearchResult {
        reader.beginObject()
        var artistName: String? = null
        // A nullable boxed Long tells an id that was not seen apart from any real id, including 0.
        var id: Long? = null
        var artworkUrl: String? = null
        var name: String? = null
        var type: String? = null

        // Keys may come in any order; a repeated key overwrites the earlier value.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    artistName = stringAdapter.fromJson(reader)
                    if (artistName == null) throw Util.unexpectedNull("artistName", "artist_name", reader)
                }
                1 -> {
                    id = idAdapter.fromJson(reader)
                    // A present id must be a number; null throws a JsonDataException naming id.
                    if (id == null) throw Util.unexpectedNull("id", "id", reader)
                }
                2 -> {
                    artworkUrl = stringAdapter.fromJson(reader)
                    if (artworkUrl == null) throw Util.unexpectedNull("artworkUrl", "artwork_url", reader)
                }
                3 -> {
                    name = stringAdapter.fromJson(reader)
                    if (name == null) throw Util.unexpectedNull("name", "name", reader)
                }
                4 -> {
                    type = stringAdapter.fromJson(reader)
                    if (type == null) throw Util.unexpectedNull("type", "type", reader)
                }
                -1 -> {
                    // Skips unknown keys together with their values.
                    reader.skipName(); reader.skipValue()
                }
            }
        }

        reader.endObject()

        val result = APIResponse.SearchResult()
        result.artistName = artistName ?: result.artistName
        // Example: {"id":42,"name":"X"} sets id to 42 and name to "X", while artistName,
        // artworkUrl and type keep what SearchResult() assigned.
        result.id = id ?: result.id
        result.artworkUrl = artworkUrl ?: result.artworkUrl
        result.name = name ?: result.name
        result.type = type ?: result.type
        return result
    }

    public override fun toString(): String = "GeneratedJsonAdapter(APIResponse.SearchResult)"

    fun writeSearchResult(writer: JsonWriter, value_: APIResponse.SearchResult?) {
        // Null input throws rather than being written as JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("artist_name")
        stringAdapter.toJson(writer, value_.artistName)
        writer.name("id")
        idAdapter.toJson(writer, value_.id)
        writer.name("artwork_url")
        stringAdapter.toJson(writer, value_.artworkUrl)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.endObject()
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: APIResponse.SearchResult?) {
        writeSearchResult(writer, value)
    }
}
