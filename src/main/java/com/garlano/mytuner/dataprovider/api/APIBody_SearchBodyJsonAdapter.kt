/*
 * Converts the search request body between JSON and APIBody.SearchBody using Moshi's reader and
 * writer. fromJson walks the object once and uses the options table to turn each known key into an
 * index. It stores each value in a local and builds the SearchBody only after the object closes,
 * so all six fields can be checked for presence first. toJson writes the same six keys back in a
 * fixed order. A single String adapter, fetched once from the Moshi instance at construction,
 * serves every field in both directions.
 */
package com.garlano.mytuner.dataprovider.api

class APIBody_SearchBodyJsonAdapter(moshi: com.squareup.moshi.Moshi) : com.squareup.moshi.JsonAdapter<APIBody.SearchBody>() {
    /**
     * The position of each name here is the index selectName returns, so the when branches in
     * fromJson depend on this order. Inserting or reordering a name without renumbering the
     * branches would send values into the wrong fields.
     */
    private val options: com.squareup.moshi.JsonReader.Options = com.squareup.moshi.JsonReader.Options.of("app_codename", "search_terms", "country_code", "locale", "device_token", "user_token")

    /**
     * Non-null String adapter shared by all six fields; its name only labels it and does not tie
     * it to app_codename.
     */
    private val appCodenameAdapter: com.squareup.moshi.JsonAdapter<String> = moshi.adapter(String::class.java, kotlin.collections.emptySet(), "appCodename")

    override fun toString(): String = "GeneratedJsonAdapter(" + "APIBody.SearchBody" + ")"

    override fun fromJson(reader: com.squareup.moshi.JsonReader): APIBody.SearchBody {
        var appCodename: String? = null
        var searchTerms: String? = null
        var countryCode: String? = null
        var locale: String? = null
        var deviceToken: String? = null
        var userToken: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // If a key repeats, it is read again and the later value replaces the earlier one. An
            // explicit JSON null for any key throws at once through unexpectedNull, which reports
            // both the Kotlin and JSON names; for example "locale": null fails on locale.
            when (reader.selectName(options)) {
                0 -> appCodename = appCodenameAdapter.fromJson(reader)
                        ?: throw com.squareup.moshi.internal.Util.unexpectedNull("appCodename", "app_codename", reader)
                1 -> searchTerms = appCodenameAdapter.fromJson(reader)
                        ?: throw com.squareup.moshi.internal.Util.unexpectedNull("searchTerms", "search_terms", reader)
                2 -> countryCode = appCodenameAdapter.fromJson(reader)
                        ?: throw com.squareup.moshi.internal.Util.unexpectedNull("countryCode", "country_code", reader)
                3 -> locale = appCodenameAdapter.fromJson(reader)
                        ?: throw com.squareup.moshi.internal.Util.unexpectedNull("locale", "locale", reader)
                4 -> deviceToken = appCodenameAdapter.fromJson(reader)
                        ?: throw com.squareup.moshi.internal.Util.unexpectedNull("deviceToken", "device_token", reader)
                5 -> userToken = appCodenameAdapter.fromJson(reader)
                        ?: throw com.squareup.moshi.internal.Util.unexpectedNull("userToken", "user_token", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A local that is still null here means its key never appeared. So a body lacking, say,
        // user_token fails with missingProperty instead of producing a SearchBody with a gap.
        return APIBody.SearchBody(
                appCodename ?: throw com.squareup.moshi.internal.Util.missingProperty("appCodename", "app_codename", reader),
                searchTerms ?: throw com.squareup.moshi.internal.Util.missingProperty("searchTerms", "search_terms", reader),
                countryCode ?: throw com.squareup.moshi.internal.Util.missingProperty("countryCode", "country_code", reader),
                locale ?: throw com.squareup.moshi.internal.Util.missingProperty("locale", "locale", reader),
                deviceToken ?: throw com.squareup.moshi.internal.Util.missingProperty("deviceToken", "device_token", reader),
                userToken ?: throw com.squareup.moshi.internal.Util.missingProperty("userToken", "user_token", reader)
        )
    }

    override fun toJson(writer: com.squareup.moshi.JsonWriter, value_: APIBody.SearchBody?) {
        if (value_ == null) {
            // A null body is rejected here rather than written as JSON null.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("app_codename")
        appCodenameAdapter.toJson(writer, value_.appCodename)
        writer.name("search_terms")
        appCodenameAdapter.toJson(writer, value_.searchTerms)
        writer.name("country_code")
        appCodenameAdapter.toJson(writer, value_.countryCode)
        writer.name("locale")
        appCodenameAdapter.toJson(writer, value_.locale)
        writer.name("device_token")
        appCodenameAdapter.toJson(writer, value_.deviceToken)
        writer.name("user_token")
        appCodenameAdapter.toJson(writer, value_.userToken)
        writer.endObject()
    }
}
