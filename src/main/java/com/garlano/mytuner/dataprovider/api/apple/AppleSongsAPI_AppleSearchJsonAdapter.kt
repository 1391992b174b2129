/*
 * Reads and writes the AppleSearch wrapper as JSON with Moshi. fromJson walks the object once,
 * decodes the results array through a list adapter for AppleSearchResult, and skips every other
 * key. toJson always writes the results key, even when the list is null.
 */
package com.garlano.mytuner.dataprovider.api.apple

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import java.io.IOException

class AppleSongsAPI_AppleSearchJsonAdapter(moshi: Moshi) : JsonAdapter<AppleSongsAPI.AppleSearch>() {
    private val options: JsonReader.Options = JsonReader.Options.of("results")

    private val listAdapter: JsonAdapter<List<AppleSongsAPI.AppleSearchResult>> = moshi.adapter(
        Types.newParameterizedType(
            MutableList::class.java,
            AppleSongsAPI.AppleSearchResult::class.java
        ),
        emptySet(), "results")

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): AppleSongsAPI.AppleSearch {
        reader.beginObject()
        var results_: List<AppleSongsAPI.AppleSearchResult>? = null
        var seen0 = false
        while (reader.hasNext()) {
            // selectName gives the position of a matched name in options, which is only 0 for
            // results here, or -1 for any other key.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    results_ = listAdapter.fromJson(reader)
                    seen0 = true
                }
            }
        }
        reader.endObject()
        return AppleSongsAPI.AppleSearch().apply {
            // results is assigned only if the key appeared, so {} leaves the property at its
            // default of null.
            if (seen0) {
                this.results = results_
            }
        }
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: AppleSongsAPI.AppleSearch?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("results")
        listAdapter.toJson(writer, value_.results)
        writer.endObject()
    }

    override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(").append("AppleSongsAPI.AppleSearch").append(')')
    }
}
