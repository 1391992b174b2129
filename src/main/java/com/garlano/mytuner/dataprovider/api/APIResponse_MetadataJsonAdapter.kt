/*
 * Reads and writes APIResponse.Metadata, a JSON object with a radios_metadata list plus error_code
 * and error_message, through Moshi. radios_metadata may be JSON null and is tracked with a
 * presence flag, while the error pair rejects null. fromJson sets the list only when its key
 * appeared and sets the error fields only when they are non-null, on top of a newly constructed
 * object. toJson writes all three keys in the same order as options.
 */
package com.garlano.mytuner.dataprovider.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class APIResponse_MetadataJsonAdapter(
        moshi: Moshi
) : JsonAdapter<APIResponse.Metadata>() {

    private val options: JsonReader.Options = JsonReader.Options.of("radios_metadata",
            "error_code", "error_message")

    /**
     * The parameterized List<RadioMetadata> type makes Moshi build a list adapter that hands each
     * element to the RadioMetadata adapter.
     */
    private val radiosMetadataAdapter: JsonAdapter<List<APIResponse.RadioMetadata>>
            = moshi.adapter<List<APIResponse.RadioMetadata>>(Types.newParameterizedType(List::class.java,
                    APIResponse.RadioMetadata::class.java), emptySet(), "radiosMetadata")

    private val errorCodeAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java,
            emptySet(), "errorCode")

    private val errorMessageAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "errorMessage")

    override fun fromJson(reader: JsonReader): APIResponse.Metadata {
        var radiosMetadata: List<APIResponse.RadioMetadata>? = null
        var errorCode: Int? = null
        var errorMessage: String? = null
        // The flag is needed because this property accepts null: {"radios_metadata": null} sets it
        // to null, whereas leaving the key out keeps the constructor's value.
        var radiosMetadata_isSet = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // This branch has no null check, so a JSON null is stored as it is.
                    radiosMetadata = radiosMetadataAdapter.fromJson(reader)
                    radiosMetadata_isSet = true
                }
                // error_code and error_message throw on a JSON null, and the exception names the
                // property, the key and the reader path.
                1 -> errorCode = errorCodeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("errorCode",
                            "error_code", reader)
                2 -> errorMessage = errorMessageAdapter.fromJson(reader) ?: throw Util.unexpectedNull("errorMessage",
                            "error_message", reader)
                -1 -> {
                    // Unknown keys are skipped as a name–value pair so the next hasNext sees the
                    // following key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        val result = APIResponse.Metadata()
        // If the key appeared twice, the last value read, which may be null, is the one applied.
        if (radiosMetadata_isSet) result.radiosMetadata = radiosMetadata
        result.errorCode = errorCode ?: result.errorCode
        result.errorMessage = errorMessage ?: result.errorMessage
        return result
    }

    override fun toJson(writer: JsonWriter, value: APIResponse.Metadata?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("radios_metadata")
        radiosMetadataAdapter.toJson(writer, value.radiosMetadata)
        writer.name("error_code")
        errorCodeAdapter.toJson(writer, value.errorCode)
        writer.name("error_message")
        errorMessageAdapter.toJson(writer, value.errorMessage)
        writer.endObject()
    }

    override fun toString(): String {
        // 42 is 21 prefix characters, 20 for the type name and 1 for the parenthesis.
        return StringBuilder(42).append("GeneratedJsonAdapter(").append("APIResponse.Metadata").append(')').toString()
    }
}
