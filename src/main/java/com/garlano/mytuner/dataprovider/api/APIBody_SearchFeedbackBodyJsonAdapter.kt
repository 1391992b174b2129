/*
 * Reads and writes APIBody.SearchFeedbackBody as a five-key JSON object. Each key's value is
 * parsed into a nullable local, and the body is built only once the object is closed and all five
 * values are confirmed present. The three text fields share one String adapter, while the result
 * number and the object id use int and long adapters. Two JSON keys differ from their Kotlin
 * property names, and every error carries both names so a failure can be traced from either side.
 */
package com.garlano.mytuner.dataprovider.api

class APIBody_SearchFeedbackBodyJsonAdapter(moshi: com.squareup.moshi.Moshi) : com.squareup.moshi.JsonAdapter<APIBody.SearchFeedbackBody>() {
    /**
     * Index order here must match the branches in fromJson; for example clicked_result_number is
     * index 2 and is routed to clickedPosition.
     */
    private val options: com.squareup.moshi.JsonReader.Options = com.squareup.moshi.JsonReader.Options.of("app_codename", "search_uuid", "clicked_result_number", "clicked_object_type", "clicked_object_id")

    private val appCodenameAdapter: com.squareup.moshi.JsonAdapter<String> = moshi.adapter(String::class.java, kotlin.collections.emptySet(), "appCodename")

    /**
     * Int adapter for the clicked result number, held under the property name clickedPosition
     * rather than the JSON key.
     */
    private val clickedPositionAdapter: com.squareup.moshi.JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, kotlin.collections.emptySet(), "clickedPosition")

    private val objectIdAdapter: com.squareup.moshi.JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType!!, kotlin.collections.emptySet(), "objectId")

    override fun toString(): String = "GeneratedJsonAdapter(" + "APIBody.SearchFeedbackBody" + ")"

    override fun fromJson(reader: com.squareup.moshi.JsonReader): APIBody.SearchFeedbackBody {
        var appCodename: String? = null
        var searchUuid: String? = null
        var clickedPosition: Int? = null
        var clickedObjectType: String? = null
        var objectId: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // The key for clickedPosition is clicked_result_number and the key for objectId is
            // clicked_object_id. A null under either key throws unexpectedNull naming both the
            // property and the key.
            when (reader.selectName(options)) {
                0 -> appCodename = appCodenameAdapter.fromJson(reader)
                        ?: throw com.squareup.moshi.internal.Util.unexpectedNull("appCodename", "app_codename", reader)
                1 -> searchUuid = appCodenameAdapter.fromJson(reader)
                        ?: throw com.squareup.moshi.internal.Util.unexpectedNull("searchUuid", "search_uuid", reader)
                2 -> clickedPosition = clickedPositionAdapter.fromJson(reader)
                        ?: throw com.squareup.moshi.internal.Util.unexpectedNull("clickedPosition", "clicked_result_number", reader)
                3 -> clickedObjectType = appCodenameAdapter.fromJson(reader)
                        ?: throw com.squareup.moshi.internal.Util.unexpectedNull("clickedObjectType", "clicked_object_type", reader)
                4 -> objectId = objectIdAdapter.fromJson(reader)
                        ?: throw com.squareup.moshi.internal.Util.unexpectedNull("objectId", "clicked_object_id", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Every field is required. For example, a payload with all keys except clicked_object_id
        // throws missingProperty for objectId rather than defaulting to zero.
        return APIBody.SearchFeedbackBody(
                appCodename ?: throw com.squareup.moshi.internal.Util.missingProperty("appCodename", "app_codename", reader),
                searchUuid ?: throw com.squareup.moshi.internal.Util.missingProperty("searchUuid", "search_uuid", reader),
                clickedPosition ?: throw com.squareup.moshi.internal.Util.missingProperty("clickedPosition", "clicked_result_number", reader),
                clickedObjectType ?: throw com.squareup.moshi.internal.Util.missingProperty("clickedObjectType", "clicked_object_type", reader),
                objectId ?: throw com.squareup.moshi.internal.Util.missingProperty("objectId", "clicked_object_id", reader)
        )
    }

    override fun toJson(writer: com.squareup.moshi.JsonWriter, value_: APIBody.SearchFeedbackBody?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("app_codename")
        appCodenameAdapter.toJson(writer, value_.appCodename)
        writer.name("search_uuid")
        appCodenameAdapter.toJson(writer, value_.searchUuid)
        // Keys are written back under their JSON names, so a body read by fromJson round-trips to
        // the same key set.
        writer.name("clicked_result_number")
        clickedPositionAdapter.toJson(writer, value_.clickedPosition)
        writer.name("clicked_object_type")
        appCodenameAdapter.toJson(writer, value_.clickedObjectType)
        writer.name("clicked_object_id")
        objectIdAdapter.toJson(writer, value_.objectId)
        writer.endObject()
    }
}
