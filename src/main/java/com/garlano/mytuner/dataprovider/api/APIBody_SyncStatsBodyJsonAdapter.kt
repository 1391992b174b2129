/*
 * Serializes APIBody.SyncStatsBody, a body of identifying strings plus several optional lists of
 * loosely typed stat records. fromJson collects each key into a local and builds the body after
 * the object closes. Only app_codename, app_version and device_token are required; user_token and
 * the five stat lists may be null or missing and then stay null. toJson writes all nine keys in
 * order and passes nulls through to the nullable adapters. Each stat record is a map from string
 * keys to values of any type, so the adapter does not check what the records contain.
 */
package com.garlano.mytuner.dataprovider.api

class APIBody_SyncStatsBodyJsonAdapter(moshi: com.squareup.moshi.Moshi) : com.squareup.moshi.JsonAdapter<APIBody.SyncStatsBody>() {
    /**
     * Index order drives the when branches. Note that the Kotlin names differ for plays, songs and
     * app_usage, which map to playbackStats, songsStats and usageStats.
     */
    private val options: com.squareup.moshi.JsonReader.Options = com.squareup.moshi.JsonReader.Options.of("app_codename", "app_version", "device_token", "user_token", "plays", "songs", "app_usage", "podcasts", "volume_changes")

    private val appCodenameAdapter: com.squareup.moshi.JsonAdapter<String> = moshi.adapter(String::class.java, kotlin.collections.emptySet(), "appCodename")

    /**
     * Same String type as appCodenameAdapter, but declared nullable so user_token can hold JSON
     * null.
     */
    private val userTokenAdapter: com.squareup.moshi.JsonAdapter<String?> = moshi.adapter(String::class.java, kotlin.collections.emptySet(), "userToken")

    /**
     * Adapter for a list of string-keyed maps, shared by plays, songs, app_usage and podcasts.
     * volumeChangeStatsAdapter below is built from the identical type and serves only
     * volume_changes.
     */
    private val playbackStatsAdapter: com.squareup.moshi.JsonAdapter<List<Map<String, Any?>>?> = moshi.adapter(com.squareup.moshi.Types.newParameterizedType(List::class.java, com.squareup.moshi.Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java)), kotlin.collections.emptySet(), "playbackStats")

    private val volumeChangeStatsAdapter: com.squareup.moshi.JsonAdapter<List<Map<String, Any?>>?> = moshi.adapter(com.squareup.moshi.Types.newParameterizedType(List::class.java, com.squareup.moshi.Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java)), kotlin.collections.emptySet(), "volumeChangeStats")

    override fun toString(): String = "GeneratedJsonAdapter(" + "APIBody.SyncStatsBody" + ")"

    override fun fromJson(reader: com.squareup.moshi.JsonReader): APIBody.SyncStatsBody {
        var appCodename: String? = null
        var appVersion: String? = null
        var deviceToken: String? = null
        var userToken: String? = null
        var playbackStats: List<Map<String, Any?>>? = null
        var songsStats: List<Map<String, Any?>>? = null
        var usageStats: List<Map<String, Any?>>? = null
        var podcasts: List<Map<String, Any?>>? = null
        var volumeChangeStats: List<Map<String, Any?>>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> appCodename = appCodenameAdapter.fromJson(reader)
                        ?: throw com.squareup.moshi.internal.Util.unexpectedNull("appCodename", "app_codename", reader)
                1 -> appVersion = appCodenameAdapter.fromJson(reader)
                        ?: throw com.squareup.moshi.internal.Util.unexpectedNull("appVersion", "app_version", reader)
                2 -> deviceToken = appCodenameAdapter.fromJson(reader)
                        ?: throw com.squareup.moshi.internal.Util.unexpectedNull("deviceToken", "device_token", reader)
                // This branch and the ones after it have no null check: an explicit null simply
                // stores null, which matches the nullable properties.
                3 -> userToken = userTokenAdapter.fromJson(reader)
                4 -> playbackStats = playbackStatsAdapter.fromJson(reader)
                5 -> songsStats = playbackStatsAdapter.fromJson(reader)
                6 -> usageStats = playbackStatsAdapter.fromJson(reader)
                7 -> podcasts = playbackStatsAdapter.fromJson(reader)
                8 -> volumeChangeStats = volumeChangeStatsAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Only the first three arguments are checked. For example, a body with just app_codename,
        // app_version and device_token builds a SyncStatsBody whose other six fields are null.
        return APIBody.SyncStatsBody(
                appCodename ?: throw com.squareup.moshi.internal.Util.missingProperty("appCodename", "app_codename", reader),
                appVersion ?: throw com.squareup.moshi.internal.Util.missingProperty("appVersion", "app_version", reader),
                deviceToken ?: throw com.squareup.moshi.internal.Util.missingProperty("deviceToken", "device_token", reader),
                userToken,
                playbackStats,
                songsStats,
                usageStats,
                podcasts,
                volumeChangeStats
        )
    }

    override fun toJson(writer: com.squareup.moshi.JsonWriter, value_: APIBody.SyncStatsBody?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("app_codename")
        appCodenameAdapter.toJson(writer, value_.appCodename)
        writer.name("app_version")
        appCodenameAdapter.toJson(writer, value_.appVersion)
        writer.name("device_token")
        appCodenameAdapter.toJson(writer, value_.deviceToken)
        writer.name("user_token")
        // A null userToken or list is handed to its adapter and written as a JSON null. Whether
        // the key then appears in the output depends on the writer's serializeNulls setting.
        userTokenAdapter.toJson(writer, value_.userToken)
        writer.name("plays")
        playbackStatsAdapter.toJson(writer, value_.playbackStats)
        writer.name("songs")
        playbackStatsAdapter.toJson(writer, value_.songsStats)
        writer.name("app_usage")
        playbackStatsAdapter.toJson(writer, value_.usageStats)
        writer.name("podcasts")
        playbackStatsAdapter.toJson(writer, value_.podcasts)
        writer.name("volume_changes")
        volumeChangeStatsAdapter.toJson(writer, value_.volumeChangeStats)
        writer.endObject()
    }
}
