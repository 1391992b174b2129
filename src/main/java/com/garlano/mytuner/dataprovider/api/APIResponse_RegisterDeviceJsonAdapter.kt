/*
 * Reads and writes APIResponse.RegisterDevice as a JSON object with "device_token", "error_code"
 * and "error_message". fromJson decodes each recognised key with its child adapter, starts from
 * the no-argument constructor, and replaces only the properties whose keys appeared.
 * writeRegisterDevice, reached through toJson, always writes all three keys.
 */
package com.garlano.mytuner.dataprovider.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.io.IOException

/** Moshi JSON adapter for [APIResponse.RegisterDevice]. */
class APIResponse_RegisterDeviceJsonAdapter(moshi: Moshi) : JsonAdapter<APIResponse.RegisterDevice>() {

    /**
     * selectName returns positions in this list, and the when in fromJson maps those positions to
     * properties, so the two must stay in the same order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("device_token", "error_code", "error_message")

    private val deviceTokenAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "deviceToken")
    private val errorCodeAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "errorCode")
    private val errorMessageAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "errorMessage")

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): APIResponse.RegisterDevice {
        reader.beginObject()
        var deviceToken: String? = null
        var errorCode: Int? = null
        var errorMessage: String? = null
        // Lets an explicit "device_token": null clear the token, whereas an absent key keeps the
        // constructor's value.
        var deviceTokenSet = false

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    deviceToken = deviceTokenAdapter.fromJson(reader); deviceTokenSet = true
                }
                1 -> {
                    errorCode = errorCodeAdapter.fromJson(reader)
                    // error_code may be absent but not null; a null value throws a
                    // JsonDataException naming errorCode and error_code.
                    if (errorCode == null) throw Util.unexpectedNull("errorCode", "error_code", reader)
                }
                2 -> {
                    errorMessage = errorMessageAdapter.fromJson(reader)
                    if (errorMessage == null) throw Util.unexpectedNull("errorMessage", "error_message", reader)
                }
                -1 -> {
                    // Unrecognised keys are skipped along with their entire value.
                    reader.skipName(); reader.skipValue()
                }
            }
        }

        reader.endObject()

        val result = APIResponse.RegisterDevice()
        if (deviceTokenSet) result.deviceToken = deviceToken
        result.errorCode = errorCode ?: result.errorCode
        // The elvis keeps the constructor default when the key was absent; for example,
        // {"device_token":"t"} leaves errorCode and errorMessage as RegisterDevice() set them.
        result.errorMessage = errorMessage ?: result.errorMessage
        return result
    }

    public override fun toString(): String = "GeneratedJsonAdapter(APIResponse.RegisterDevice)"

    fun writeRegisterDevice(writer: JsonWriter, value_: APIResponse.RegisterDevice?) {
        // Null input throws instead of producing JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("device_token")
        deviceTokenAdapter.toJson(writer, value_.deviceToken)
        writer.name("error_code")
        errorCodeAdapter.toJson(writer, value_.errorCode)
        writer.name("error_message")
        errorMessageAdapter.toJson(writer, value_.errorMessage)
        writer.endObject()
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: APIResponse.RegisterDevice?) {
        writeRegisterDevice(writer, value)
    }
}
