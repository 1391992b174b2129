/*
 * Converts between JSON objects and APIResponse.Geolocation with Moshi, mapping snake_case keys
 * such as geolocation_codes and error_message onto the cityIds, countryCode, latitude, longitude,
 * errorCode and errorMessage properties. Delegate adapters for each value type are built once from
 * the supplied Moshi and shared by both directions. fromJson gathers each recognised key into a
 * local, then copies only the keys that appeared onto a freshly constructed Geolocation, so absent
 * keys keep that object's defaults. toJson always writes all six keys.
 */
package com.garlano.mytuner.dataprovider.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class APIResponse_GeolocationJsonAdapter(
        moshi: Moshi
) : JsonAdapter<APIResponse.Geolocation>() {

    /**
     * Key order matters because selectName returns the index into this list, and the when branches
     * in fromJson expect 0 for geolocation_codes through 5 for error_message.
     */
    private val options: JsonReader.Options
                = JsonReader.Options.of("geolocation_codes", "country_code",
                "latitude", "longitude", "error_code", "error_message")

    private val codesAdapter: JsonAdapter<Array<String>> = moshi.adapter<Array<String>>(
            Types.arrayOf(String::class.java), emptySet(), "codes")

    private val countryCodeAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "countryCode")

    /**
     * Built for the primitive double type and also used for longitude, both when reading and when
     * writing.
     */
    private val latitudeAdapter: JsonAdapter<Double> = moshi.adapter<Double>(java.lang.Double.TYPE,
            emptySet(), "latitude")

    private val errorCodeAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java,
            emptySet(), "errorCode")

    private val errorMessageAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "errorMessage")

    override fun fromJson(reader: JsonReader): APIResponse.Geolocation {
        var codes: Array<String>? = null
        var countryCode: String? = null
        var latitude: Double? = null
        var longitude: Double? = null
        var errorCode: Int? = null
        var errorMessage: String? = null
        // countryCode is the only field that accepts null, so this flag tells an explicit JSON
        // null, which is copied through, apart from an absent key, which leaves the default in
        // place.
        var countryCode_isSet = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null for this key or any key other than country_code throws an
                // exception naming both the property and the JSON key.
                0 -> codes = codesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("codes",
                            "geolocation_codes", reader)
                1 -> {
                    countryCode = countryCodeAdapter.fromJson(reader)
                    countryCode_isSet = true
                }
                2 -> latitude = latitudeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("latitude",
                            "latitude", reader)
                3 -> longitude = latitudeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("longitude",
                            "longitude", reader)
                4 -> errorCode = errorCodeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("errorCode",
                            "error_code", reader)
                5 -> errorMessage = errorMessageAdapter.fromJson(reader) ?: throw Util.unexpectedNull("errorMessage",
                            "error_message", reader)
                -1 -> {
                    // Unknown keys are skipped together with their values, so extra fields in a
                    // response do not make parsing fail.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Starts from the default-constructed object, so a body containing only latitude 1.5
        // yields defaults for every property except latitude.
        val result = APIResponse.Geolocation()
        result.cityIds = codes ?: result.cityIds
        if (countryCode_isSet) result.countryCode = countryCode
        result.latitude = latitude ?: result.latitude
        result.longitude = longitude ?: result.longitude
        result.errorCode = errorCode ?: result.errorCode
        result.errorMessage = errorMessage ?: result.errorMessage
        return result
    }

    override fun toJson(writer: JsonWriter,
                        value: APIResponse.Geolocation?) {
        // A null value is rejected here, so callers that need to write null must wrap the adapter
        // with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("geolocation_codes")
        codesAdapter.toJson(writer, value.cityIds)
        writer.name("country_code")
        countryCodeAdapter.toJson(writer, value.countryCode)
        writer.name("latitude")
        latitudeAdapter.toJson(writer, value.latitude)
        writer.name("longitude")
        latitudeAdapter.toJson(writer, value.longitude)
        writer.name("error_code")
        errorCodeAdapter.toJson(writer, value.errorCode)
        writer.name("error_message")
        errorMessageAdapter.toJson(writer, value.errorMessage)
        writer.endObject()
    }

    override fun toString(): String {
        return StringBuilder(45).append("GeneratedJsonAdapter(").append("APIResponse.Geolocation").append(')').toString()
    }
}
