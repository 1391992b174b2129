/*
 * Maps between APIResponse.Search and a JSON object with "search_results", "search_uuid",
 * "error_code" and "error_message". fromJson reads the keys in any order, then starts from
 * Search() and overwrites only properties whose keys appeared. The list and the UUID use presence
 * flags, while the two error fields fall back through elvis defaults. writeSearch always writes
 * all four keys in that order.
 */
package com.garlano.mytuner.dataprovider.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import java.io.IOException

/** Moshi JSON adapter for [APIResponse.Search]. */
class APIResponse_SearchJsonAdapter(moshi: Moshi) : JsonAdapter<APIResponse.Search>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of("search_results", "search_uuid", "error_code", "error_message")

    /**
     * Built from a List<SearchResult> type, so each array element is decoded by whatever adapter
     * Moshi resolves for SearchResult.
     */
    private val searchResultsAdapter: JsonAdapter<List<APIResponse.SearchResult>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, APIResponse.SearchResult::class.java),
            emptySet(),
            "searchResults"
        )
    private val searchUuidAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "searchUuid")
    private val errorCodeAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "errorCode")
    private val errorMessageAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "errorMessage")

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): APIResponse.Search {
        reader.beginObject()
        var searchResults: List<APIResponse.SearchResult>? = null
        var searchUuid: String? = null
        var errorCode: Int? = null
        var errorMessage: String? = null
        // These flags record that a key appeared, so a JSON null for search_results or search_uuid
        // still overwrites the default. The error fields, in contrast, may not be null at all.
        var searchResultsSet = false
        var searchUuidSet = false

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    searchResults = searchResultsAdapter.fromJson(reader); searchResultsSet = true
                }
                1 -> {
                    searchUuid = searchUuidAdapter.fromJson(reader); searchUuidSet = true
                }
                2 -> {
                    errorCode = errorCodeAdapter.fromJson(reader)
                    // A null error_code throws a JsonDataException naming errorCode and
                    // error_code; a missing one is allowed.
                    if (errorCode == null) throw Util.unexpectedNull("errorCode", "error_code", reader)
                }
                3 -> {
                    errorMessage = errorMessageAdapter.fromJson(reader)
                    if (errorMessage == null) throw Util.unexpectedNull("errorMessage", "error_message", reader)
                }
                -1 -> {
                    // Unknown keys and their values are skipped whole, so extra server fields do
                    // not break parsing.
                    reader.skipName(); reader.skipValue()
                }
            }
        }

        reader.endObject()

        val result = APIResponse.Search()
        // Example: {"search_results":null} sets searchResults to null, whereas {} leaves it as
        // Search() built it.
        if (searchResultsSet) result.searchResults = searchResults
        if (searchUuidSet) result.searchUuid = searchUuid
        result.errorCode = errorCode ?: result.errorCode
        // If a key repeats, the last value read wins, since each branch simply overwrites its
        // local.
        result.errorMessage = errorMessage ?: result.errorMessage
        return result
    }

    public override fun toString(): String = "GeneratedJsonAdapter(APIResponse.Search)"

    fun writeSearch(writer: JsonWriter, value_: APIResponse.Search?) {
        // Null input throws; wrap with nullSafe() to write JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("search_results")
        searchResultsAdapter.toJson(writer, value_.searchResults)
        writer.name("search_uuid")
        searchUuidAdapter.toJson(writer, value_.searchUuid)
        writer.name("error_code")
        errorCodeAdapter.toJson(writer, value_.errorCode)
        writer.name("error_message")
        errorMessageAdapter.toJson(writer, value_.errorMessage)
        writer.endObject()
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: APIResponse.Search?) {
        writeSearch(writer, value)
    }
}
