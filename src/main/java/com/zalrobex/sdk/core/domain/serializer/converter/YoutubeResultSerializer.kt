/*
 * Converts YoutubeResult objects to and from Gson JSON trees. Serializing writes the status
 * counter, two lists of quality and duration pairs, an optional start time and two throughput
 * objects, each holding raw byte statistics next to bits-per-second values and percentiles.
 * Deserializing wraps the JsonObject in ParsedResult, which reads every field once at construction
 * and uses defaults for missing keys. When both lists are absent, it falls back to per-state,
 * per-quality keys. One companion Gson with a QualityDuration adapter handles the nested lists in
 * both directions.
 */
package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.controller.kpi.youtube.model.YoutubeResult
import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.zalrobex.weplansdk.PlayerState
import com.zalrobex.weplansdk.QualityDuration
import com.zalrobex.weplansdk.ThroughputInfo
import com.zalrobex.weplansdk.VideoQuality
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.reflect.TypeToken
import org.nield.kotlinstatistics.percentile
import java.lang.reflect.Type
import java.util.Locale
import kotlin.math.max

class YoutubeResultSerializer: ItemSerializer<YoutubeResult> {

    companion object {
        /**
         * Explicit type tokens are needed because generic list types are erased at runtime, and
         * Gson must know the element type to apply the QualityDuration adapter or read numbers as
         * Long.
         */
        private val longListType = object : TypeToken<List<Long>>() { }.type
        private val qualityListType = object : TypeToken<List<QualityDuration>>() { }.type

        /**
         * This private Gson is separate from the serialization context and is shared by serialize
         * and ParsedResult. The hierarchy adapter also covers any subclass of QualityDuration.
         */
        private val gson = GsonBuilder()
            .registerTypeHierarchyAdapter(QualityDuration::class.java, YoutubeQualityInfoSerializer())
            .create()

        /**
         * Builds the legacy key by appending the quality name, first letter upper-cased, to the
         * state name, so a state name "a" with quality name "b" gives "aB". Locale.ENGLISH keeps
         * the upper-casing independent of the device locale.
         */
        private fun buildKey(playerState: PlayerState, videoQuality: VideoQuality): String {
            return playerState.stateName + videoQuality.qualityName.capitalize(Locale.ENGLISH)
        }
    }

    /**
     * A null element yields null, and a non-object element fails the cast with ClassCastException;
     * all field parsing happens in ParsedResult.
     */
    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): YoutubeResult? {
        return json?.let { ParsedResult(it as JsonObject) }
    }

    override fun serialize(src: YoutubeResult?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement? {
        return src?.let { youtubeResult ->
            val result = JsonObject()

            // The status value goes under "bufferingCounter", which ParsedResult reads back into
            // status.
            result.addProperty("bufferingCounter", youtubeResult.status)

            result.add("bufferingStateList", gson.toJsonTree(youtubeResult.downloadSamples, qualityListType))

            // Negative durations, such as the -1 ParsedResult uses when it has no start time, are
            // left out entirely rather than written.
            if (youtubeResult.durationMs >= 0) {
                result.addProperty("videoStartTime", youtubeResult.durationMs)
            }

            result.add("playingStateList", gson.toJsonTree(youtubeResult.uploadSamples, qualityListType))

            val downloadThroughputJsonObject = JsonObject()
            // apply exposes the stats fields as receiver properties, and also attaches the
            // finished object only after every property has been added.
            youtubeResult.downloadStats.apply {
                downloadThroughputJsonObject.addProperty("intervalMillis", intervalMillis)

                // An empty list is omitted, so on reading it comes back as
                // ThroughputInfo.Default.bytesList.
                if(bytesList.isNotEmpty()) {
                    downloadThroughputJsonObject.add("bytesList", gson.toJsonTree(bytesList, longListType))
                }
                downloadThroughputJsonObject.addProperty("bytesSum", bytesSum)
                downloadThroughputJsonObject.addProperty("bytesMax", bytesMax)
                downloadThroughputJsonObject.addProperty("bytesMin", bytesMin)
                downloadThroughputJsonObject.addProperty("bytesMedian", bytesMedian)
                downloadThroughputJsonObject.addProperty("bytesAvg", bytesAvg)
                downloadThroughputJsonObject.addProperty("bytesStDev", bytesStDev)
                downloadThroughputJsonObject.addProperty("count", count)

                // Each per-interval byte figure becomes bits per second; for example bytesAvg
                // 1250.0 with intervalMillis 1000 gives 1250 * 8000 / 1000 = 10000.
                downloadThroughputJsonObject.addProperty("bpsAvg", toBitsPerSecond(bytesAvg, intervalMillis))
                downloadThroughputJsonObject.addProperty("bpsMax", toBitsPerSecond(bytesMax, intervalMillis))
                downloadThroughputJsonObject.addProperty("bpsMedian", toBitsPerSecond(bytesMedian, intervalMillis))
                downloadThroughputJsonObject.addProperty("bpsMin", toBitsPerSecond(bytesMin, intervalMillis))
                downloadThroughputJsonObject.addProperty("bpsSdev", toBitsPerSecond(bytesStDev, intervalMillis))
                // Percentiles are doubles truncated by toLong. A -1.0 percentile writes -1 here,
                // and its bps value is -8 for a 1000 ms interval.
                downloadThroughputJsonObject.addProperty("p5", p5.toLong())
                downloadThroughputJsonObject.addProperty("bpsP5", toBitsPerSecond(p5, intervalMillis))
                downloadThroughputJsonObject.addProperty("p25", p25.toLong())
                downloadThroughputJsonObject.addProperty("bpsP25", toBitsPerSecond(p25, intervalMillis))
                downloadThroughputJsonObject.addProperty("p75", p75.toLong())
                downloadThroughputJsonObject.addProperty("bpsP75", toBitsPerSecond(p75, intervalMillis))
                downloadThroughputJsonObject.addProperty("p95", p95.toLong())
                downloadThroughputJsonObject.addProperty("bpsP95", toBitsPerSecond(p95, intervalMillis))
            }.also { result.add("throughputInfoDownload", downloadThroughputJsonObject) }

            val uploadThroughputJsonObject = JsonObject()
            // Same key layout as the download block; keys must stay in sync with
            // UploadThroughputInfo.
            youtubeResult.uploadStats.apply {
                uploadThroughputJsonObject.addProperty("intervalMillis", intervalMillis)

                if(bytesList.isNotEmpty()) {
                    uploadThroughputJsonObject.add("bytesList", gson.toJsonTree(bytesList, longListType))
                }
                uploadThroughputJsonObject.addProperty("bytesSum", bytesSum)
                uploadThroughputJsonObject.addProperty("bytesMax", bytesMax)
                uploadThroughputJsonObject.addProperty("bytesMin", bytesMin)
                uploadThroughputJsonObject.addProperty("bytesMedian", bytesMedian)
                uploadThroughputJsonObject.addProperty("bytesAvg", bytesAvg)
                uploadThroughputJsonObject.addProperty("bytesStDev", bytesStDev)
                uploadThroughputJsonObject.addProperty("count", count)

                uploadThroughputJsonObject.addProperty("bpsAvg", toBitsPerSecond(bytesAvg, intervalMillis))
                uploadThroughputJsonObject.addProperty("bpsMax", toBitsPerSecond(bytesMax, intervalMillis))
                uploadThroughputJsonObject.addProperty("bpsMedian", toBitsPerSecond(bytesMedian, intervalMillis))
                uploadThroughputJsonObject.addProperty("bpsMin", toBitsPerSecond(bytesMin, intervalMillis))
                uploadThroughputJsonObject.addProperty("bpsSdev", toBitsPerSecond(bytesStDev, intervalMillis))
                uploadThroughputJsonObject.addProperty("p5", p5.toLong())
                uploadThroughputJsonObject.addProperty("bpsP5", toBitsPerSecond(p5, intervalMillis))
                uploadThroughputJsonObject.addProperty("p25", p25.toLong())
                uploadThroughputJsonObject.addProperty("bpsP25", toBitsPerSecond(p25, intervalMillis))
                uploadThroughputJsonObject.addProperty("p75", p75.toLong())
                uploadThroughputJsonObject.addProperty("bpsP75", toBitsPerSecond(p75, intervalMillis))
                uploadThroughputJsonObject.addProperty("p95", p95.toLong())
                uploadThroughputJsonObject.addProperty("bpsP95", toBitsPerSecond(p95, intervalMillis))
            }.also { result.add("throughputInfoUpload", uploadThroughputJsonObject) }

            result
        }
    }

    /**
     * Kotlin runs property initializers and the init block in textual order. Status and the two
     * lists are ready before videoStartTime is computed, so moving videoStartTime above the init
     * block would let its fallback see empty lists.
     */
    class ParsedResult(jsonObject: JsonObject): YoutubeResult {
        /**
         * A missing key falls back to the default status; a non-numeric value throws from asInt.
         */
        override val status: Int = jsonObject["bufferingCounter"]?.asInt ?: YoutubeResult.Default.status

        /**
         * A missing download object gives ThroughputInfo.Default; a value that is present but not
         * an object throws from asJsonObject.
         */
        private val downloadInfo: ThroughputInfo =
            jsonObject["throughputInfoDownload"]?.asJsonObject?.let { DownloadThroughputInfo(it) } ?: ThroughputInfo.Default

        private val uploadInfo: ThroughputInfo =
            jsonObject["throughputInfoUpload"]?.asJsonObject?.let { UploadThroughputInfo(it) } ?: ThroughputInfo.Default


        private val bufferingStates: MutableList<QualityDuration> = ArrayList()
        private val playingStates: MutableList<QualityDuration> = ArrayList()

        init {
            // Each list element passes through YoutubeQualityInfoSerializer via the shared Gson; a
            // missing key gives an empty list.
            val bufferingStateList = jsonObject["bufferingStateList"]?.asJsonArray?.let { gson.fromJson<List<QualityDuration>>(it, qualityListType) } ?: emptyList()
            val playingStateList = jsonObject["playingStateList"]?.asJsonArray?.let { gson.fromJson<List<QualityDuration>>(it, qualityListType) } ?: emptyList()

            bufferingStates.addAll(bufferingStateList)
            playingStates.addAll(playingStateList)

            // Fallback for the older format that stored one duration per state and quality key
            if(bufferingStates.isEmpty() && playingStates.isEmpty()) {
                // Tries every state and quality combination, keeping only keys that are present.
                // Buffering values go to the buffering list, Playing values go to the playing
                // list, and any other state is dropped. Explicitly empty lists also trigger this
                // scan.
                for (source in PlayerState.values()) {
                    for (quality in VideoQuality.values()) {
                        jsonObject[buildKey(source, quality)]?.asLong?.let {
                            val qDuration = QualityDuration(quality, it)
                            when (source) {
                                PlayerState.Buffering -> bufferingStates.add(qDuration)
                                PlayerState.Playing -> playingStates.add(qDuration)
                                else -> { }
                            }
                        }
                    }
                }
            }
        }

        /**
         * A stored start time always wins. Without one, status 1 derives it from the already
         * loaded samples, and any other status gives -1, which serialize then omits.
         */
        private val videoStartTime: Long = jsonObject["videoStartTime"]?.asLong ?: if (status == 1) {
            computeDefaultVideoStartTime()
        } else {
            -1L
        }

        /**
         * These getters expose the backing fields. The two sample lists are the internal
         * ArrayLists viewed as read-only Lists.
         */
        override val durationMs: Long get() {
            return videoStartTime
        }

        override val downloadStats: ThroughputInfo get() {
            return this.downloadInfo
        }

        override val downloadSamples: List<QualityDuration> get() {
            return this.bufferingStates
        }

        override val uploadStats: ThroughputInfo get() {
            return uploadInfo
        }

        override val uploadSamples: List<QualityDuration> get() {
            return this.playingStates
        }

        /**
         * Passes this whole result to YoutubeResult.JsonHelper.sumSamples. It is called from the
         * videoStartTime initializer, after the init block has filled both lists.
         */
        fun computeDefaultVideoStartTime(): Long {
            return YoutubeResult.JsonHelper.sumSamples(this)
        }

        override fun toJsonString(): String {
            return YoutubeResult.JsonHelper.toJson(this)
        }

        /**
         * Reads the object written under "throughputInfoDownload". Each absent key takes the
         * matching ThroughputInfo.Default value.
         */
        class DownloadThroughputInfo(private val n: JsonObject): ThroughputInfo {

            override val intervalMillis: Int = n["intervalMillis"]?.asInt ?: ThroughputInfo.Default.intervalMillis

            override val bytesList: List<Long> = n["bytesList"]?.asJsonArray?.let {
                gson.fromJson<List<Long>>(it, longListType)
            } ?: ThroughputInfo.Default.bytesList

            override val bytesSum: Long = n["bytesSum"]?.asLong ?: ThroughputInfo.Default.bytesSum

            override val bytesMax: Long = n["bytesMax"]?.asLong ?: ThroughputInfo.Default.bytesMax

            override val bytesMin: Long = n["bytesMin"]?.asLong ?: ThroughputInfo.Default.bytesMin

            override val bytesStDev: Double = n["bytesStDev"]?.asDouble ?: ThroughputInfo.Default.bytesStDev

            override val bytesAvg: Double = n["bytesAvg"]?.asDouble ?: ThroughputInfo.Default.bytesAvg

            override val bytesMedian: Double = n["bytesMedian"]?.asDouble ?: ThroughputInfo.Default.bytesMedian

            override val count: Int = n["count"]?.asInt ?: ThroughputInfo.Default.count

            /**
             * A stored percentile is preferred. Otherwise it is computed from bytesList with the
             * kotlin-statistics percentile function, or set to -1.0 when the list is empty.
             * bytesList is initialized above these lines, so it is ready when they run.
             */
            override val p5 = n["p5"]?.asDouble ?: (if(bytesList.isNotEmpty()) bytesList.percentile(5.0) else -1.0)
            override val p25 = n["p25"]?.asDouble ?: (if(bytesList.isNotEmpty()) bytesList.percentile(25.0) else -1.0)
            override val p75 = n["p75"]?.asDouble ?: (if(bytesList.isNotEmpty()) bytesList.percentile(75.0) else -1.0)
            override val p95 = n["p95"]?.asDouble ?: (if(bytesList.isNotEmpty()) bytesList.percentile(95.0) else -1.0)
        }

        /**
         * Mirrors DownloadThroughputInfo field for field for the "throughputInfoUpload" object;
         * changes to key names or defaults must be made in both.
         */
        class UploadThroughputInfo(private val n: JsonObject): ThroughputInfo {

            override val intervalMillis: Int = n["intervalMillis"]?.asInt ?: ThroughputInfo.Default.intervalMillis

            override val bytesList: List<Long> = n["bytesList"]?.asJsonArray?.let {
                gson.fromJson<List<Long>>(it, longListType)
            } ?: ThroughputInfo.Default.bytesList

            override val bytesSum: Long = n["bytesSum"]?.asLong ?: ThroughputInfo.Default.bytesSum

            override val bytesMax: Long = n["bytesMax"]?.asLong ?: ThroughputInfo.Default.bytesMax

            override val bytesMin: Long = n["bytesMin"]?.asLong ?: ThroughputInfo.Default.bytesMin

            override val bytesStDev: Double = n["bytesStDev"]?.asDouble ?: ThroughputInfo.Default.bytesStDev

            override val bytesAvg: Double = n["bytesAvg"]?.asDouble ?: ThroughputInfo.Default.bytesAvg

            override val bytesMedian: Double = n["bytesMedian"]?.asDouble ?: ThroughputInfo.Default.bytesMedian

            override val count: Int = n["count"]?.asInt ?: ThroughputInfo.Default.count

            /**
             * Same percentile rule as the download side: stored value, else computed from
             * bytesList, else -1.0.
             */
            override val p5 = n["p5"]?.asDouble ?: (if(bytesList.isNotEmpty()) bytesList.percentile(5.0) else -1.0)
            override val p25 = n["p25"]?.asDouble ?: (if(bytesList.isNotEmpty()) bytesList.percentile(25.0) else -1.0)
            override val p75 = n["p75"]?.asDouble ?: (if(bytesList.isNotEmpty()) bytesList.percentile(75.0) else -1.0)
            override val p95 = n["p95"]?.asDouble ?: (if(bytesList.isNotEmpty()) bytesList.percentile(95.0) else -1.0)
        }
    }

    class YoutubeQualityInfoSerializer : ItemSerializer<QualityDuration> {

        companion object {
        }

        /**
         * Reads one list element. A missing "quality" key falls back to VideoQuality.Default, and
         * a missing "duration" key falls back to 0.
         */
        override fun deserialize(
            json: JsonElement?,
            typeOfT: Type?,
            context: JsonDeserializationContext?
        ): QualityDuration? {
            return json?.let {
                // The cast throws ClassCastException when an element is not a JSON object.
                val qualityJsonObject = it as JsonObject
                val quality = qualityJsonObject["quality"]
                    ?.asString
                    ?.let { VideoQuality.fromQualityName(it) }
                    ?: VideoQuality.Default
                val duration = qualityJsonObject["duration"]?.asLong ?: 0L

                QualityDuration(quality = quality, duration = duration)
            }
        }

        override fun serialize(
            src: QualityDuration?,
            typeOfSrc: Type?,
            context: JsonSerializationContext?
        ): JsonElement? {
            return src?.let {
                val jsonObject = JsonObject()
                // The quality is written as its qualityName string, so a round trip depends on
                // VideoQuality.fromQualityName accepting the names produced here.
                jsonObject.addProperty("quality", it.quality.qualityName)
                jsonObject.addProperty("duration", it.duration)
                jsonObject
            }
        }
    }
}

/**
 * Multiplying by 8000 turns bytes into bits and milliseconds into seconds in one step. max(1, …)
 * keeps zero or negative intervals from dividing by zero, so interval 0 counts as 1 ms and 1250.0
 * bytes gives 10000000. The result is truncated toward zero.
 */
private fun toBitsPerSecond(bytes: Double, intervalMillis: Int): Long {
    return ((bytes * 8000) / max(1, intervalMillis)).toLong()
}

/**
 * Long overload used for bytesSum-style fields such as bytesMax and bytesMin. It uses integer
 * division, so 999 bytes over 1000 ms gives 999 * 8000 / 1000 = 7992.
 */
private fun toBitsPerSecond(bytes: Long, intervalMillis: Int): Long {
    return ((bytes * 8000) / max(1, intervalMillis))
}
