/*
 * Converts TestPoint values to and from Gson JSON objects with seven string fields. serialize
 * writes each TestPoint property under a JSON key named for its role, such as ip under
 * "pingIcmpDestination". deserialize wraps the object in JsonTestPoint, which reads those same
 * keys back into the TestPoint properties. A null input gives a null result in both directions.
 */
package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.controller.kpi.throughput.speedtest.acquisition.TestPoint
import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import java.lang.reflect.Type

class TestPointSerializer: ItemSerializer<TestPoint> {

    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): TestPoint? {
        return json?.let {
            // The cast expects a JSON object; any other element type, such as an array or
            // primitive, throws ClassCastException instead of returning null.
            val jsonObject = json as JsonObject
            // Parsing happens in the JsonTestPoint constructor, so the returned instance holds
            // plain strings and keeps no link to the JSON after this call.
            JsonTestPoint(jsonObject)
        }
    }

    override fun serialize(src: TestPoint?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement? {
        return src?.let {
            val jsonObject = JsonObject().apply {
                // These keys must match the ones JsonTestPoint reads, or a serialized TestPoint
                // would come back with default values after a round trip.
                this.addProperty("pingIcmpDestination", src.ip)
                this.addProperty("pingHttpServer", src.url)
                this.addProperty("pingHttpPath", src.path)
                this.addProperty("downloadServer", src.baseUrl)
                this.addProperty("downloadUrl", src.filePath)
                this.addProperty("uploadProvider", src.provider)
                this.addProperty("uploadRegion", src.region)
            }
            jsonObject
        }
    }

    /**
     * Values are read once, under their JSON key names. Any missing key takes the matching
     * TestPoint.DefaultTestPoint value.
     */
    class JsonTestPoint(jsonObject: JsonObject): TestPoint {

        private val pingIcmpDestination: String = jsonObject.get("pingIcmpDestination")?.asString ?:
            TestPoint.DefaultTestPoint.ip
        private val pingHttpServer: String = jsonObject.get("pingHttpServer")?.asString ?:
            TestPoint.DefaultTestPoint.url
        private val pingHttpPath: String = jsonObject.get("pingHttpPath")?.asString ?:
            TestPoint.DefaultTestPoint.path
        private val downloadServer: String = jsonObject.get("downloadServer")?.asString ?:
            TestPoint.DefaultTestPoint.baseUrl
        private val downloadUrl: String = jsonObject.get("downloadUrl")?.asString ?:
            TestPoint.DefaultTestPoint.filePath
        private val uploadProvider: String = jsonObject.get("uploadProvider")?.asString ?:
            TestPoint.DefaultTestPoint.provider
        private val uploadRegion: String = jsonObject.get("uploadRegion")?.asString ?:
            TestPoint.DefaultTestPoint.region


        /**
         * Each getter returns the field read under its matching key, the reverse of the mapping in
         * serialize, for example url comes from "pingHttpServer".
         */
        override val url: String
            get() = pingHttpServer
        override val baseUrl: String
            get() = downloadServer
        override val ip: String
            get() = pingIcmpDestination
        override val provider: String
            get() = uploadProvider
        override val path: String
            get() = pingHttpPath
        override val filePath: String
            get() = downloadUrl
        override val region: String
            get() = uploadRegion
    }
}
