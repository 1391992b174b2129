/*
 * Reads and writes APIResponse.BaseResponse, a JSON object holding error_code and error_message,
 * through Moshi. fromJson matches each key against options and reads its value with the matching
 * field adapter into a local. It then copies those locals onto a newly constructed object. toJson
 * writes both keys back in a fixed order. Both field adapters are looked up once from the given
 * Moshi instance and reused on every call.
 */
package com.garlano.mytuner.dataprovider.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class APIResponse_BaseResponseJsonAdapter(
        moshi: Moshi
) : JsonAdapter<APIResponse.BaseResponse>() {

    /**
     * Each position here is the index selectName returns below, so 0 is error_code and 1 is
     * error_message; reordering this list without reordering the when branches would swap the
     * fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("error_code", "error_message")

    private val errorCodeAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java,
            emptySet(), "errorCode")

    private val errorMessageAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "errorMessage")

    override fun fromJson(reader: JsonReader): APIResponse.BaseResponse {
        var errorCode: Int? = null
        var errorMessage: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // If a key appears twice it is read twice and the later value wins; a JSON null for
            // either key is rejected with an exception naming the property, its JSON key and the
            // reader path.
            when (reader.selectName(options)) {
                0 -> errorCode = errorCodeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("errorCode",
                            "error_code", reader)
                1 -> errorMessage = errorMessageAdapter.fromJson(reader) ?: throw Util.unexpectedNull("errorMessage",
                            "error_message", reader)
                -1 -> {
                    // Unknown keys give -1, and both the name and the value are skipped so the
                    // loop stays aligned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        val result = APIResponse.BaseResponse()
        // When error_code is absent the local stays null and the value the no-argument constructor
        // set is kept.
        result.errorCode = errorCode ?: result.errorCode
        result.errorMessage = errorMessage ?: result.errorMessage
        return result
    }

    override fun toJson(writer: JsonWriter,
                        value: APIResponse.BaseResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("error_code")
        errorCodeAdapter.toJson(writer, value.errorCode)
        writer.name("error_message")
        errorMessageAdapter.toJson(writer, value.errorMessage)
        writer.endObject()
    }

    override fun toString(): String {
        // The capacity 46 is exactly 21 characters of prefix, 24 of type name and 1 closing
        // parenthesis.
        return StringBuilder(46).append("GeneratedJsonAdapter(").append("APIResponse.BaseResponse").append(')').toString()
    }
}
