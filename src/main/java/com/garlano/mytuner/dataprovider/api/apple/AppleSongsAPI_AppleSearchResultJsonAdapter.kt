/*
 * Converts one AppleSearchResult to and from JSON. The JSON key artworkUrl60 maps onto the artwork
 * property, and the other four keys map onto properties of the same name. fromJson reads each
 * known key into a local value and skips unknown keys. Once the object ends, it copies into a
 * fresh AppleSearchResult only the values whose keys were present. toJson throws on a null value;
 * otherwise it writes all five keys in a fixed order, nulls included.
 */
package com.garlano.mytuner.dataprovider.api.apple

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import java.io.IOException

class AppleSongsAPI_AppleSearchResultJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AppleSongsAPI.AppleSearchResult>() {
    /**
     * The order here matters, because selectName returns a position in this list, and the when
     * branches below use those positions 0 to 4.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "artistName", "trackName", "artworkUrl60", "trackId", "previewUrl")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "artistName")

    /**
     * Uses the boxed java.lang.Long class to match the nullable Long? property.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(java.lang.Long::class.java, emptySet(), "trackId")

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): AppleSongsAPI.AppleSearchResult {
        reader.beginObject()
        var artistName_: String? = null
        var trackName_: String? = null
        var artwork_: String? = null
        var trackId_: Long? = null
        var previewUrl_: String? = null
        // The seen flags tell a missing key from one present with a null value. Both cases end as
        // null here, because every property defaults to null.
        var seen0 = false
        var seen1 = false
        var seen2 = false
        var seen3 = false
        var seen4 = false
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    artistName_ = stringAdapter.fromJson(reader)
                    seen0 = true
                }
                1 -> {
                    trackName_ = stringAdapter.fromJson(reader)
                    seen1 = true
                }
                2 -> {
                    artwork_ = stringAdapter.fromJson(reader)
                    seen2 = true
                }
                3 -> {
                    trackId_ = longAdapter.fromJson(reader)
                    seen3 = true
                }
                4 -> {
                    previewUrl_ = stringAdapter.fromJson(reader)
                    seen4 = true
                }
            }
        }
        reader.endObject()
        // For example, {"trackId":5,"foo":1} gives trackId 5, leaves the other four properties
        // null and skips foo.
        return AppleSongsAPI.AppleSearchResult().apply {
            if (seen0) {
                this.artistName = artistName_
            }
            if (seen1) {
                this.trackName = trackName_
            }
            if (seen2) {
                this.artwork = artwork_
            }
            if (seen3) {
                this.trackId = trackId_
            }
            if (seen4) {
                this.previewUrl = previewUrl_
            }
        }
    }

    @Throws(IOException::class)
    override fun toJson(
        writer: JsonWriter,
        value_: AppleSongsAPI.AppleSearchResult?
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Writing a parsed result back gives the same five keys, with artwork written under the
        // name artworkUrl60.
        writer.beginObject()
        writer.name("artistName")
        stringAdapter.toJson(writer, value_.artistName)
        writer.name("trackName")
        stringAdapter.toJson(writer, value_.trackName)
        writer.name("artworkUrl60")
        stringAdapter.toJson(writer, value_.artwork)
        writer.name("trackId")
        longAdapter.toJson(writer, value_.trackId)
        writer.name("previewUrl")
        stringAdapter.toJson(writer, value_.previewUrl)
        writer.endObject()
    }

    override fun toString(): String = buildString(53) {
        append("GeneratedJsonAdapter(").append("AppleSongsAPI.AppleSearchResult").append(')')
    }
}
