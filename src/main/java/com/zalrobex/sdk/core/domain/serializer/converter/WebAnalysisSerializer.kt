/*
 * Converts WebAnalysis objects to and from Gson JSON trees. serialize builds one JsonObject
 * section by section and leaves out sections that are null or empty. deserialize wraps the root
 * object in JsonWebAnalysis, whose property initializers read every value once, at construction.
 * The nested serializers handle resource entries, resource error summaries and errors; they are
 * registered on the shared companion Gson, and they use that same Gson for their own lists, so
 * both directions go through the same adapters. Settings use a second Gson from GsonFactory, built
 * lazily.
 */
package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.zalrobex.utils.date.WeplanDate
import com.zalrobex.weplansdk.EntryResource
import com.zalrobex.weplansdk.ErrorCode
import com.zalrobex.weplansdk.GsonFactory
import com.zalrobex.weplansdk.MaxThroughput
import com.zalrobex.weplansdk.WebAnalysis
import com.zalrobex.weplansdk.WebAnalysisError
import com.zalrobex.weplansdk.WebAnalysisResult
import com.zalrobex.weplansdk.WebAnalysisSettings
import com.zalrobex.weplansdk.WebAnalysisSource
import com.zalrobex.weplansdk.WebAnalysisState
import com.zalrobex.weplansdk.WebAnalysisStatus
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

/**
 * Both directions share the key constants below, so renaming a key stops previously written JSON
 * from being read back.
 */
class WebAnalysisSerializer: ItemSerializer<WebAnalysis> {

    companion object {
        private const val URL = "url"
        private const val WIDTH = "width"
        private const val HEIGHT = "height"
        private const val SETTINGS = "settings"
        private const val TIMING = "timing"
        private const val TIMING_DELTA = "timingDelta"
        private const val THROUGHPUT = "throughput"
        private const val ERROR = "error"
        private const val ERROR_RESOURCES = "errorResources"

        /**
         * Each timing key holds the millis of a WeplanDate; JsonTiming rebuilds the date with
         * WeplanDate(Long).
         */
        private const val CONNECT_START = "connectStart"
        private const val NAVIGATION_START = "navigationStart"
        private const val LOAD_EVENT_END = "loadEventEnd"
        private const val DOM_LOADING = "domLoading"
        private const val SECURE_CONNECTION_START = "secureConnectionStart"
        private const val FETCH_START = "fetchStart"
        private const val DOM_CONTENT_LOADED_EVENT_START = "domContentLoadedEventStart"
        private const val RESPONSE_START = "responseStart"
        private const val RESPONSE_END = "responseEnd"
        private const val DOM_INTERACTIVE = "domInteractive"
        private const val DOMAIN_LOOKUP_END = "domainLookupEnd"
        private const val REDIRECT_START = "redirectStart"
        private const val REQUEST_START = "requestStart"
        private const val UNLOAD_EVENT_END = "unloadEventEnd"
        private const val UNLOAD_EVENT_START = "unloadEventStart"
        private const val DOM_COMPLETE = "domComplete"
        private const val DOMAIN_LOOKUP_START = "domainLookupStart"
        private const val LOAD_EVENT_START = "loadEventStart"
        private const val DOM_CONTENT_LOADED_EVENT_END = "domContentLoadedEventEnd"
        private const val REDIRECT_END = "redirectEnd"
        private const val CONNECT_END = "connectEnd"

        /**
         * Timing delta keys hold plain Long values that are written as they are, with no
         * conversion.
         */
        private const val REDIRECT = "redirect"
        private const val APP_CACHE = "appCache"
        private const val DNS = "dns"
        private const val TCP = "tcp"
        private const val REQUEST = "request"
        private const val RESPONSE = "response"
        private const val UNLOAD = "unload"
        private const val PROCESSING = "processing"
        private const val DOM_CONTENT_LOADED = "domContentLoaded"
        private const val LOAD = "load"

        /**
         * The first four keys sit directly in the throughput object. The keys prefixed
         * MAX_THROUGHPUT_ sit in its nested maxThroughput object.
         */
        private const val RESOURCE_LIST = "resourceList"
        private const val RESOURCES_COUNT = "resourcesCount"
        private const val ENCODED_BODY_SIZE_TOTAL = "encodedBodySizeTotal"
        private const val TRANSFER_SIZE_TOTAL = "transferSizeTotal"
        private const val MAX_THROUGHPUT = "maxThroughput"
        private const val MAX_THROUGHPUT_FROM_INCLUSIVE = "fromInclusive"
        private const val MAX_THROUGHPUT_TO_EXCLUSIVE = "toExclusive"
        private const val MAX_THROUGHPUT_TRANSFER_SIZE_BYTES_SUM = "transferSizeBytesSum"
        private const val MAX_THROUGHPUT_DURATION = "duration"
        private const val MAX_THROUGHPUT_THROUGHPUT_BPS = "throughputBps"

        /**
         * Both the inline error section of a WebAnalysis and WebErrorSerializer use these keys.
         */
        private const val ERROR_CODE = "code"
        private const val ERROR_DESCRIPTION = "description"

        /**
         * The settings Gson is only built on the first serialize or deserialize that touches
         * settings. Kotlin's default lazy is synchronized, so concurrent first calls still build
         * it once.
         */
        private val gsonLazy = lazy { GsonFactory.create(listOf(WebAnalysisSettings::class.java)) }

        /**
         * registerTypeHierarchyAdapter also matches implementations such as JsonEntryResource and
         * WebError, not only the exact interface type. The nested serializers call back into this
         * Gson for their lists, so nested lists of resources or errors go through these adapters
         * too.
         */
        private val gson: Gson = GsonBuilder()
            .registerTypeHierarchyAdapter(EntryResource::class.java, EntryResourceSerializer())
            .registerTypeHierarchyAdapter(WebAnalysisSource::class.java, WebResourcesErrorSerializer())
            .registerTypeHierarchyAdapter(WebAnalysisError::class.java, WebErrorSerializer())
            .create()

        /**
         * The TypeToken keeps the element type that erasure would drop. Without it, Gson could not
         * route each list element to EntryResourceSerializer.
         */
        private val entryListType = object: TypeToken<List<EntryResource>>(){}.type

        private val errorListType = object: TypeToken<List<WebAnalysisError>>(){}.type

    }

    /**
     * A null element returns null. Any element that is not a JsonObject, including JsonNull, fails
     * the cast and throws ClassCastException. Because JsonWebAnalysis reads eagerly, missing
     * required keys throw here rather than on a later property access.
     */
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): WebAnalysis? {
        val rootObj = json as JsonObject? ?: return null

        return JsonWebAnalysis(jsonObject = rootObj)
    }

    override fun serialize(
        src: WebAnalysis?,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement {

        // A null source yields an empty object, not JsonNull. Reading that object back would
        // throw, because url, width and height are required.
        val jsonWebAnalysis = JsonObject()

        src ?: return jsonWebAnalysis

        jsonWebAnalysis.addProperty(URL, src.url)
        jsonWebAnalysis.addProperty(WIDTH, src.width)
        jsonWebAnalysis.addProperty(HEIGHT, src.height)
        // Settings are always written, even when they equal the default. On reading, a missing
        // settings object falls back to WebAnalysisSettings.Default.
        jsonWebAnalysis.add(SETTINGS, gsonLazy.value.toJsonTree(src.settings, WebAnalysisSettings::class.java))

        // When timing is present, all 21 timestamps are written. JsonTiming requires each of them
        // on reading.
        src.timing?.also { timing ->

            val timingAsJson = JsonObject()

            timingAsJson.addProperty(CONNECT_START, timing.connectStart.millis)
            timingAsJson.addProperty(NAVIGATION_START, timing.navigationStart.millis)
            timingAsJson.addProperty(LOAD_EVENT_END, timing.loadEventEnd.millis)
            timingAsJson.addProperty(DOM_LOADING, timing.domLoading.millis)
            timingAsJson.addProperty(SECURE_CONNECTION_START, timing.secureConnectionStart.millis)
            timingAsJson.addProperty(FETCH_START, timing.fetchStart.millis)
            timingAsJson.addProperty(DOM_CONTENT_LOADED_EVENT_START, timing.domContentLoadedEventStart.millis)
            timingAsJson.addProperty(RESPONSE_START, timing.responseStart.millis)
            timingAsJson.addProperty(RESPONSE_END, timing.responseEnd.millis)
            timingAsJson.addProperty(DOM_INTERACTIVE, timing.domInteractive.millis)
            timingAsJson.addProperty(DOMAIN_LOOKUP_END, timing.domainLookupEnd.millis)
            timingAsJson.addProperty(REDIRECT_START, timing.redirectStart.millis)
            timingAsJson.addProperty(REQUEST_START, timing.requestStart.millis)
            timingAsJson.addProperty(UNLOAD_EVENT_END, timing.unloadEventEnd.millis)
            timingAsJson.addProperty(UNLOAD_EVENT_START, timing.unloadEventStart.millis)
            timingAsJson.addProperty(DOM_COMPLETE, timing.domComplete.millis)
            timingAsJson.addProperty(DOMAIN_LOOKUP_START, timing.domainLookupStart.millis)
            timingAsJson.addProperty(LOAD_EVENT_START, timing.loadEventStart.millis)
            timingAsJson.addProperty(DOM_CONTENT_LOADED_EVENT_END, timing.domContentLoadedEventEnd.millis)
            timingAsJson.addProperty(REDIRECT_END, timing.redirectEnd.millis)
            timingAsJson.addProperty(CONNECT_END, timing.connectEnd.millis)

            jsonWebAnalysis.add(TIMING, timingAsJson)
        }

        // Deltas are written only when present; on reading, any missing delta becomes 0.
        src.timingDelta?.also { timingDelta ->
            val timingAsJson = JsonObject()

            timingAsJson.addProperty(REDIRECT, timingDelta.redirect)
            timingAsJson.addProperty(APP_CACHE, timingDelta.appCache)
            timingAsJson.addProperty(DNS, timingDelta.dns)
            timingAsJson.addProperty(TCP, timingDelta.tcp)
            timingAsJson.addProperty(REQUEST, timingDelta.request)
            timingAsJson.addProperty(RESPONSE, timingDelta.response)
            timingAsJson.addProperty(UNLOAD, timingDelta.unload)
            timingAsJson.addProperty(PROCESSING, timingDelta.processing)
            timingAsJson.addProperty(DOM_CONTENT_LOADED, timingDelta.domContentLoaded)
            timingAsJson.addProperty(LOAD, timingDelta.load)

            jsonWebAnalysis.add(TIMING_DELTA, timingAsJson)
        }

        // An empty throughput is skipped entirely. On reading, a missing throughput becomes
        // WebAnalysisState.Default.
        src.throughput.also { throughput ->

            if (throughput.isEmpty) {
                return@also
            }

            val jsonThroughput = JsonObject()

            // An empty resource list is left out. The reader turns a missing list back into
            // emptyList(), so the round trip keeps the same content.
            if (throughput.resourceList.isNotEmpty()) {
                jsonThroughput.add(RESOURCE_LIST, gson.toJsonTree(throughput.resourceList, entryListType))
            }

            jsonThroughput.addProperty(RESOURCES_COUNT, throughput.resourcesCount)
            jsonThroughput.addProperty(ENCODED_BODY_SIZE_TOTAL, throughput.encodedBodySizeTotal)
            jsonThroughput.addProperty(TRANSFER_SIZE_TOTAL, throughput.transferSizeTotal)

            // maxThroughput is always written for a non-empty throughput. Without it, the reader
            // discards the whole throughput section and uses the default.
            with (throughput.maxThroughput) {

                val maxThroughputJson = JsonObject()
                maxThroughputJson.addProperty(MAX_THROUGHPUT_FROM_INCLUSIVE, fromInclusive)
                maxThroughputJson.addProperty(MAX_THROUGHPUT_TO_EXCLUSIVE, toExclusive)
                maxThroughputJson.addProperty(MAX_THROUGHPUT_TRANSFER_SIZE_BYTES_SUM, transferSizeBytesSum)
                maxThroughputJson.addProperty(MAX_THROUGHPUT_DURATION,duration)
                // Only throughputBps is rounded. For example, 1234.5678 becomes "1234.57" and then
                // 1234.57. In a locale that formats it as "1234,57", the comma is swapped to a dot
                // before parsing.
                maxThroughputJson.addProperty(MAX_THROUGHPUT_THROUGHPUT_BPS, roundTo(throughputBps))

                jsonThroughput.add(MAX_THROUGHPUT, maxThroughputJson)
            }

            jsonWebAnalysis.add(THROUGHPUT, jsonThroughput)
        }

        // Only code and description are stored here; the error's url is dropped, which is why
        // JsonWebError always reports a null url.
        src.error?.also { error ->
            val errorAsJson = JsonObject()
            errorAsJson.addProperty(ERROR_CODE, error.errorCode.code)

            error.description?.also { description ->
                errorAsJson.addProperty(ERROR_DESCRIPTION, description)
            }

            jsonWebAnalysis.add(ERROR, errorAsJson)
        }

        // This goes through WebResourcesErrorSerializer, which also writes each listed error with
        // its url.
        src.errorResources?.also { errorResources ->
            jsonWebAnalysis.add(ERROR_RESOURCES, gson.toJsonTree(errorResources, WebAnalysisSource::class.java))
        }

        return jsonWebAnalysis
    }

    // Rounds to n decimals; returns -1.0 when the formatted value can't be parsed back
    private fun roundTo(value: Double, n: Int = 2): Double {
        return try {
            String.format("%.${n}f", value).replace(",", ".").toDouble()
        } catch (e: Exception) {
            -1.0
        }
    }

    /**
     * Read-only view over a JSON object. Every property is computed once, at construction, so
     * later changes to jsonObject are not seen.
     */
    private class JsonWebAnalysis(jsonObject: JsonObject) : WebAnalysis {
        /**
         * url, width and height have no fallback. A missing key gives a null element, and the
         * as-getter then throws.
         */
        override val url: String = jsonObject[URL].asString
        override val width: Int = jsonObject[WIDTH].asInt
        override val height: Int = jsonObject[HEIGHT].asInt
        override val settings: WebAnalysisSettings =
            jsonObject[SETTINGS]?.asJsonObject?.let { gsonLazy.value.fromJson(it, WebAnalysisSettings::class.java) } ?: WebAnalysisSettings.Default
        override val timing: WebAnalysisResult? =
            jsonObject[TIMING]?.asJsonObject?.let { JsonTiming(it) }
        override val timingDelta: WebAnalysisStatus? =
            jsonObject[TIMING_DELTA]?.asJsonObject?.let { JsonTimingDelta(it) }
        /**
         * Throughput is accepted only when the object exists and carries a maxThroughput object.
         * Otherwise the default state is used, even if counts and resources are present.
         */
        override val throughput: WebAnalysisState =
            jsonObject[THROUGHPUT]?.asJsonObject
                ?.takeIf { it.has(MAX_THROUGHPUT) && it[MAX_THROUGHPUT]?.asJsonObject != null }
                ?.let { surroundJson ->

            val maxThroughput = surroundJson[MAX_THROUGHPUT].asJsonObject

            // Max throughput values are extracted here and passed in. Any missing one becomes 0 or
            // 0.0, so a partial maxThroughput object still loads.
            JsonThroughput(
                jsonObject = surroundJson,
                fromInclusive = maxThroughput[MAX_THROUGHPUT_FROM_INCLUSIVE]?.asInt ?: 0,
                toExclusive = maxThroughput[MAX_THROUGHPUT_TO_EXCLUSIVE]?.asInt ?: 0,
                transferSizeBytesSum = maxThroughput[MAX_THROUGHPUT_TRANSFER_SIZE_BYTES_SUM]?.asLong ?: 0,
                duration = maxThroughput[MAX_THROUGHPUT_DURATION]?.asDouble ?: 0.0,
                throughputBps = maxThroughput[MAX_THROUGHPUT_THROUGHPUT_BPS]?.asDouble ?: 0.0,
                resourceList = surroundJson[RESOURCE_LIST]?.asJsonArray?.let {
                    // Each array element is decoded by EntryResourceSerializer, through the
                    // adapter registered on gson.
                    gson.fromJson(it, entryListType)
                } ?: emptyList()
            )
        } ?: WebAnalysisState.Default
        /**
         * Error is decoded inline by JsonWebError, not by WebErrorSerializer, which matches the
         * inline format that serialize writes.
         */
        override val error: WebAnalysisError? = jsonObject[ERROR]?.asJsonObject?.let { JsonWebError(it) }
        /**
         * The error summary, including its nested error list, is decoded by
         * WebResourcesErrorSerializer via gson.
         */
        override val errorResources: WebAnalysisSource? = jsonObject[ERROR_RESOURCES]?.asJsonObject?.let {
            gson.fromJson(it, WebAnalysisSource::class.java)
        }
    }

    /**
     * Unlike the delta reader, no timestamp has a default. Any missing key throws while the
     * analysis is being constructed.
     */
    private class JsonTiming(jsonObject: JsonObject) : WebAnalysisResult {
        override val connectStart: WeplanDate = WeplanDate(jsonObject[CONNECT_START].asLong)
        override val navigationStart: WeplanDate = WeplanDate(jsonObject[NAVIGATION_START].asLong)
        override val loadEventEnd: WeplanDate = WeplanDate(jsonObject[LOAD_EVENT_END].asLong)
        override val domLoading: WeplanDate = WeplanDate(jsonObject[DOM_LOADING].asLong)
        override val secureConnectionStart: WeplanDate = WeplanDate(jsonObject[SECURE_CONNECTION_START].asLong)
        override val fetchStart: WeplanDate = WeplanDate(jsonObject[FETCH_START].asLong)
        override val domContentLoadedEventStart: WeplanDate = WeplanDate(jsonObject[DOM_CONTENT_LOADED_EVENT_START].asLong)
        override val responseStart: WeplanDate = WeplanDate(jsonObject[RESPONSE_START].asLong)
        override val responseEnd: WeplanDate = WeplanDate(jsonObject[RESPONSE_END].asLong)
        override val domInteractive: WeplanDate = WeplanDate(jsonObject[DOM_INTERACTIVE].asLong)
        override val domainLookupEnd: WeplanDate = WeplanDate(jsonObject[DOMAIN_LOOKUP_END].asLong)
        override val redirectStart: WeplanDate = WeplanDate(jsonObject[REDIRECT_START].asLong)
        override val requestStart: WeplanDate = WeplanDate(jsonObject[REQUEST_START].asLong)
        override val unloadEventEnd: WeplanDate = WeplanDate(jsonObject[UNLOAD_EVENT_END].asLong)
        override val unloadEventStart: WeplanDate = WeplanDate(jsonObject[UNLOAD_EVENT_START].asLong)
        override val domComplete: WeplanDate = WeplanDate(jsonObject[DOM_COMPLETE].asLong)
        override val domainLookupStart: WeplanDate = WeplanDate(jsonObject[DOMAIN_LOOKUP_START].asLong)
        override val loadEventStart: WeplanDate = WeplanDate(jsonObject[LOAD_EVENT_START].asLong)
        override val domContentLoadedEventEnd: WeplanDate = WeplanDate(jsonObject[DOM_CONTENT_LOADED_EVENT_END].asLong)
        override val redirectEnd: WeplanDate = WeplanDate(jsonObject[REDIRECT_END].asLong)
        override val connectEnd: WeplanDate = WeplanDate(jsonObject[CONNECT_END].asLong)
    }

    /**
     * Each missing delta reads as 0, so partial delta objects load without error.
     */
    private class JsonTimingDelta(jsonObject: JsonObject) : WebAnalysisStatus {
        override val redirect: Long = jsonObject[REDIRECT]?.asLong ?: 0
        override val appCache: Long = jsonObject[APP_CACHE]?.asLong ?: 0
        override val dns: Long = jsonObject[DNS]?.asLong ?: 0
        override val tcp: Long = jsonObject[TCP]?.asLong ?: 0
        override val request: Long = jsonObject[REQUEST]?.asLong ?: 0
        override val response: Long = jsonObject[RESPONSE]?.asLong ?: 0
        override val unload: Long = jsonObject[UNLOAD]?.asLong ?: 0
        override val processing: Long = jsonObject[PROCESSING]?.asLong ?: 0
        override val domContentLoaded: Long = jsonObject[DOM_CONTENT_LOADED]?.asLong ?: 0
        override val load: Long = jsonObject[LOAD]?.asLong ?: 0
    }

    /**
     * The caller has already parsed the max throughput values and the resource list. The counters
     * are still read from jsonObject here.
     */
    private class JsonThroughput(
        jsonObject: JsonObject,
        fromInclusive: Int,
        toExclusive: Int,
        transferSizeBytesSum: Long,
        duration: Double,
        throughputBps: Double,
        override val resourceList: List<EntryResource>) : WebAnalysisState {
        override val maxThroughput: MaxThroughput = JsonMaxThroughput(
            fromInclusive = fromInclusive,
            toExclusive = toExclusive,
            transferSizeBytesSum = transferSizeBytesSum,
            duration = duration,
            throughputBps = throughputBps
        )
        /**
         * resourcesCount and encodedBodySizeTotal are required and throw when absent.
         */
        override val resourcesCount: Int = jsonObject[RESOURCES_COUNT].asInt
        override val encodedBodySizeTotal: Long = jsonObject[ENCODED_BODY_SIZE_TOTAL].asLong
        /**
         * If the key is missing, transferSizeTotal falls back to the encoded total. For example,
         * encodedBodySizeTotal 5000 with no transferSizeTotal gives 5000. This relies on
         * encodedBodySizeTotal being declared, and so initialized, before this property.
         */
        override val transferSizeTotal: Long = jsonObject[TRANSFER_SIZE_TOTAL]?.asLong ?: encodedBodySizeTotal
    }

    /**
     * Immutable holder for the values that JsonWebAnalysis has already parsed.
     */
    private class JsonMaxThroughput(
        override val fromInclusive: Int,
        override val toExclusive: Int,
        override val transferSizeBytesSum: Long,
        override val duration: Double,
        override val throughputBps: Double
    ) : MaxThroughput

    /**
     * A missing code falls back to the code of WebAnalysisError.Default. url is always null
     * because the inline error section never stores one.
     */
    private class JsonWebError(jsonObject: JsonObject) : WebAnalysisError {
        override val errorCode: ErrorCode = jsonObject[ERROR_CODE]?.asInt?.let { ErrorCode.get(it) } ?: WebAnalysisError.Default.errorCode
        override val description: String? = jsonObject[ERROR_DESCRIPTION]?.asString
        override val url: String? = null
    }

    /**
     * Converts one resource entry at a time, for the throughput resource list. It reuses the outer
     * REQUEST_START and RESPONSE_END keys, but here their values are Doubles, not date millis.
     */
    class EntryResourceSerializer: ItemSerializer<EntryResource> {

        companion object {
            private const val INITIATOR_TYPE = "initiatorType"
            private const val TRANSFER_SIZE_BYTES = "transferSizeBytes"
            private const val ENCODED_BODY_SIZE_BYTES = "encodedBodyBytes"
        }

        override fun deserialize(
            json: JsonElement?,
            typeOfT: Type,
            context: JsonDeserializationContext
        ): EntryResource? {
            val rootObj = json as JsonObject? ?: return null
            return JsonEntryResource(rootObj)
        }

        override fun serialize(
            src: EntryResource?,
            typeOfSrc: Type,
            context: JsonSerializationContext
        ): JsonElement? {
            // A null source becomes a null element rather than an empty object.
            src ?: return null

            val jsonEntryResource = JsonObject()

            jsonEntryResource.addProperty(INITIATOR_TYPE, src.initiatorType)
            jsonEntryResource.addProperty(REQUEST_START, src.requestStart)
            jsonEntryResource.addProperty(RESPONSE_END, src.responseEnd)
            jsonEntryResource.addProperty(TRANSFER_SIZE_BYTES, src.transferSizeBytes)
            jsonEntryResource.addProperty(ENCODED_BODY_SIZE_BYTES, src.encodedBodyBytes)

            return jsonEntryResource
        }


        private class JsonEntryResource(jsonObject: JsonObject) : EntryResource {
            /**
             * Every field has a default, so an empty object still yields an entry: "Unknown", 0.0
             * times and zero sizes.
             */
            override val initiatorType: String = jsonObject[INITIATOR_TYPE]?.asString ?: "Unknown"
            override val requestStart: Double = jsonObject[REQUEST_START]?.asDouble ?: 0.0
            override val responseEnd: Double = jsonObject[RESPONSE_END]?.asDouble ?: 0.0
            override val transferSizeBytes: Long = jsonObject[TRANSFER_SIZE_BYTES]?.asLong ?: 0L
            override val encodedBodyBytes: Long = jsonObject[ENCODED_BODY_SIZE_BYTES]?.asLong ?: 0L
        }
    }

    /**
     * Writes and reads the error resources summary, which holds two counts and a list of errors.
     * gson sends each list element to WebErrorSerializer.
     */
    class WebResourcesErrorSerializer : ItemSerializer<WebAnalysisSource> {

        companion object {
            private const val TOTAL_COUNT = "totalCount"
            private const val ERROR_COUNT = "errorCount"
            private const val ERROR_LIST = "errorList"
        }

        override fun deserialize(
            json: JsonElement?,
            typeOfT: Type,
            context: JsonDeserializationContext
        ): WebAnalysisSource? {
            val rootObj = json as JsonObject? ?: return null
            return ResourcesError(rootObj)
        }

        override fun serialize(
            src: WebAnalysisSource?,
            typeOfSrc: Type,
            context: JsonSerializationContext
        ): JsonElement? {
            src ?: return null

            val jsonResourceError = JsonObject()

            jsonResourceError.addProperty(TOTAL_COUNT, src.totalCount)
            jsonResourceError.addProperty(ERROR_COUNT, src.errorCount)
            // The error list is always written, even when it is empty. On reading, a missing list
            // becomes emptyList().
            jsonResourceError.add(ERROR_LIST, gson.toJsonTree(src.errorList, errorListType))

            return jsonResourceError
        }

        private class ResourcesError(jsonObject: JsonObject) : WebAnalysisSource {
            /**
             * Missing counts read as 0. Nothing checks errorCount against the list size or
             * totalCount.
             */
            override val totalCount: Int = jsonObject[TOTAL_COUNT]?.asInt ?: 0
            override val errorCount: Int = jsonObject[ERROR_COUNT]?.asInt ?: 0
            /**
             * Uses the shared errorListType so that every element is decoded into a WebError.
             */
            override val errorList: List<WebAnalysisError> = jsonObject[ERROR_LIST]?.asJsonArray?.let { gson.fromJson(it, errorListType) } ?: emptyList()
        }
    }

    /**
     * Handles errors inside the resource error list. Unlike the inline error section, it also
     * writes and reads the error's url.
     */
    class WebErrorSerializer : ItemSerializer<WebAnalysisError> {

        companion object {}

        override fun deserialize(
            json: JsonElement?,
            typeOfT: Type,
            context: JsonDeserializationContext
        ): WebAnalysisError? {
            val rootObj = json as JsonObject? ?: return null
            return WebError(rootObj)
        }

        override fun serialize(
            src: WebAnalysisError?,
            typeOfSrc: Type,
            context: JsonSerializationContext
        ): JsonElement? {
            src ?: return null

            val jsonWebError = JsonObject()

            // The code is stored as its integer value and mapped back with ErrorCode.get when
            // read.
            jsonWebError.addProperty(ERROR_CODE, src.errorCode.code)

            // Description and url are written only when not null. The reader returns null for
            // either key when it is absent.
            src.description?.also { description ->
                jsonWebError.addProperty(ERROR_DESCRIPTION, description)
            }

            src.url?.also { url ->
                jsonWebError.addProperty(URL, url)
            }

            return jsonWebError
        }

        private class WebError(jsonObject: JsonObject) : WebAnalysisError {
            /**
             * An absent code maps to ErrorCode.UNKNOWN here. The inline error reader instead uses
             * the code of WebAnalysisError.Default.
             */
            override val errorCode: ErrorCode = jsonObject[ERROR_CODE]?.asInt?.let { ErrorCode.get(it) } ?: ErrorCode.UNKNOWN
            override val description: String? = jsonObject[ERROR_DESCRIPTION]?.asString
            override val url: String? = jsonObject[URL]?.asString
        }

    }
}
