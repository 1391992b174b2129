/*
 * Converts between APIResponse.RadioMetadata and a JSON object with nine snake_case keys, building
 * the object through its constructor rather than by setting properties. fromJson collects each
 * value into a local and records in a bit mask which keys appeared. The mask then decides which
 * constructor is called. toJson goes through writeRadioMetadata, which always writes all nine
 * keys. longAdapter serves both radio_id and itunes_song_id, and stringAdapter serves all six
 * string keys.
 */
package com.garlano.mytuner.dataprovider.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.io.IOException
import java.lang.reflect.Constructor

/** Moshi JSON adapter for [APIResponse.RadioMetadata]. */
class APIResponse_RadioMetadataJsonAdapter(moshi: Moshi) : JsonAdapter<APIResponse.RadioMetadata>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "radio_id",
        "no_metadata_available",
        "itunes_song_id",
        "artwork_url_small",
        "artwork_url_large",
        "artist_name",
        "preview_url",
        "track_name",
        "metadata"
    )

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "radioId")
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "noMetadataAvailable")
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "artworkUrlSmall")

    @Volatile
    private var constructorCache: Constructor<APIResponse.RadioMetadata>? = null

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): APIResponse.RadioMetadata {
        // These starting values are placeholders. For any key left out, its mask bit stays set and
        // the constructor uses that parameter's default instead.
        var radioId: Long = 0
        var noMetadataAvailable = false
        var itunesSongId: Long = 0
        var artworkUrlSmall: String? = null
        var artworkUrlLarge: String? = null
        var artistName: String? = null
        var previewUrl: String? = null
        var trackName: String? = null
        var metadata: String? = null

        reader.beginObject()
        // Starts with every bit set. Reading the key at options index i clears bit i (value 1 shl
        // i), for i from 0 to 8.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // Every present key must carry a non-null value; a null throws rather than
                    // falling back to a default.
                    radioId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("radioId", "radio_id", reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    noMetadataAvailable = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("noMetadataAvailable", "no_metadata_available", reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    itunesSongId = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("itunesSongId", "itunes_song_id", reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    artworkUrlSmall = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("artworkUrlSmall", "artwork_url_small", reader)
                    mask = mask and 8.inv()
                }
                4 -> {
                    artworkUrlLarge = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("artworkUrlLarge", "artwork_url_large", reader)
                    mask = mask and 16.inv()
                }
                5 -> {
                    artistName = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("artistName", "artist_name", reader)
                    mask = mask and 32.inv()
                }
                6 -> {
                    previewUrl = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("previewUrl", "preview_url", reader)
                    mask = mask and 64.inv()
                }
                7 -> {
                    trackName = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("trackName", "track_name", reader)
                    mask = mask and 128.inv()
                }
                8 -> {
                    metadata = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("metadata", "metadata", reader)
                    mask = mask and 256.inv()
                }
                -1 -> {
                    reader.skipName(); reader.skipValue()
                }
            }
        }
        reader.endObject()

        // All nine fields were present, so no defaults are needed
        if (mask == -512) {
            // -512 equals -1 and 511.inv(), which happens only when all nine low bits were
            // cleared. Each string local is non-null here because a null value would have thrown
            // while reading.
            return APIResponse.RadioMetadata(
                radioId, noMetadataAvailable, itunesSongId, artworkUrlSmall as String, artworkUrlLarge as String,
                artistName as String, previewUrl as String, trackName as String, metadata as String
            )
        }

        // Otherwise Kotlin's defaults constructor is used: it takes the nine values, the mask and
        // a marker, and substitutes defaults for parameters whose bit is still set. Example: a
        // body with only radio_id and metadata gives mask = -1 and 1.inv() and 256.inv() = -258.
        // That leaves bits 1 through 7 set, so those seven parameters get their defaults.
        val localConstructor = constructorCache ?: run {
            APIResponse.RadioMetadata::class.java.getDeclaredConstructor(
                Long::class.javaPrimitiveType,
                Boolean::class.javaPrimitiveType,
                Long::class.javaPrimitiveType,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorCache = it }
        }
        // The trailing null fills the marker parameter. The mask must be passed as built, since
        // its set bits are what select the defaults.
        return localConstructor.newInstance(
            radioId, noMetadataAvailable, itunesSongId, artworkUrlSmall, artworkUrlLarge,
            artistName, previewUrl, trackName, metadata, mask, null
        )
    }

    public override fun toString(): String = "GeneratedJsonAdapter(APIResponse.RadioMetadata)"

    fun writeRadioMetadata(writer: JsonWriter, value_: APIResponse.RadioMetadata?) {
        // A null value is refused rather than written as JSON null; use nullSafe() for that.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("radio_id")
        longAdapter.toJson(writer, value_.radioId)
        writer.name("no_metadata_available")
        booleanAdapter.toJson(writer, value_.noMetadataAvailable)
        writer.name("itunes_song_id")
        longAdapter.toJson(writer, value_.itunesSongId)
        writer.name("artwork_url_small")
        stringAdapter.toJson(writer, value_.artworkUrlSmall)
        writer.name("artwork_url_large")
        stringAdapter.toJson(writer, value_.artworkUrlLarge)
        writer.name("artist_name")
        stringAdapter.toJson(writer, value_.artistName)
        writer.name("preview_url")
        stringAdapter.toJson(writer, value_.previewUrl)
        writer.name("track_name")
        stringAdapter.toJson(writer, value_.trackName)
        writer.name("metadata")
        stringAdapter.toJson(writer, value_.metadata)
        writer.endObject()
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: APIResponse.RadioMetadata?) {
        // Writes keys in the same order as options, every key always present.
        writeRadioMetadata(writer, value)
    }
}
