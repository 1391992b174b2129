/*
 * Reads and writes APIResponse.Home, a JSON object with a tabs list plus error_code and
 * error_message, through Moshi. fromJson reads the recognised keys into locals and rejects a JSON
 * null for any of them. It then copies the non-null locals onto a new instance, so keys left out
 * keep whatever the constructor set. toJson writes the three keys in the same order as options.
 * Each HomeTab inside tabs goes through whichever adapter Moshi resolves for that type.
 */
package com.garlano.mytuner.dataprovider.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class APIResponse_HomeJsonAdapter(
        moshi: Moshi
) : JsonAdapter<APIResponse.Home>() {

    private val options: JsonReader.Options = JsonReader.Options.of("tabs", "error_code", "error_message")

    /**
     * Types.newParameterizedType builds the List<HomeTab> type, so Moshi returns a list adapter
     * that hands each element to the HomeTab adapter.
     */
    private val tabsAdapter: JsonAdapter<List<APIResponse.HomeTab>>
            = moshi.adapter<List<APIResponse.HomeTab>>(Types.newParameterizedType(List::class.java, APIResponse.HomeTab::class.java),
            emptySet(), "tabs")

    private val errorCodeAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java,
            emptySet(), "errorCode")

    private val errorMessageAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "errorMessage")

    override fun fromJson(reader: JsonReader): APIResponse.Home {
        var tabs: List<APIResponse.HomeTab>? = null
        var errorCode: Int? = null
        var errorMessage: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit "tabs": null throws with the property name, key and path, while a
                // missing tabs key is accepted.
                0 -> tabs = tabsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tabs", "tabs", reader)
                1 -> errorCode = errorCodeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("errorCode",
                            "error_code", reader)
                2 -> errorMessage = errorMessageAdapter.fromJson(reader) ?: throw Util.unexpectedNull("errorMessage",
                            "error_message", reader)
                -1 -> {
                    // Unrecognised keys are skipped, name first and then value, so parsing
                    // continues at the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        val result = APIResponse.Home()
        // A null local here can only mean the key never appeared, because the when branches
        // already rejected explicit nulls; in that case the constructor's value stands.
        result.tabs = tabs ?: result.tabs
        result.errorCode = errorCode ?: result.errorCode
        result.errorMessage = errorMessage ?: result.errorMessage
        return result
    }

    override fun toJson(writer: JsonWriter, value: APIResponse.Home?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("tabs")
        tabsAdapter.toJson(writer, value.tabs)
        writer.name("error_code")
        errorCodeAdapter.toJson(writer, value.errorCode)
        writer.name("error_message")
        errorMessageAdapter.toJson(writer, value.errorMessage)
        writer.endObject()
    }

    override fun toString(): String {
        // 38 is 21 prefix characters, 16 for the type name and 1 for the parenthesis.
        return StringBuilder(38).append("GeneratedJsonAdapter(").append("APIResponse.Home").append(')').toString()
    }
}
