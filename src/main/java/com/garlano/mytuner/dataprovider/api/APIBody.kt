package com.garlano.mytuner.dataprovider.api

import com.squareup.moshi.JsonClass

/**
 * Request bodies of the app's API. Moshi writes them with their APIBody_*JsonAdapter.
 */
class APIBody {

    @JsonClass(generateAdapter = true)
    class HomeBody(
        val appCodename: String,
        val countryCode: String,
        val locale: String,
        val userToken: String,
        val deviceToken: String,
        val topType: String
    )

    @JsonClass(generateAdapter = true)
    class RegisterDeviceBody(
        val serialNumber: String?,
        val deviceType: String,
        val osVersion: String,
        val locale: String?,
        val hwModel: String,
        val screenWidth: Int,
        val screenHeight: Int,
        val countryCode: String?,
        val appCodename: String,
        val appVersion: String
    )

    /** The push token defaults to the Firebase one. */
    @JsonClass(generateAdapter = true)
    class RegisterPushTokenBody(
        val appCodename: String,
        val deviceToken: String,
        val pushToken: String = "",
        val firebasePushToken: String?
    )

    @JsonClass(generateAdapter = true)
    class SearchBody(
        val appCodename: String,
        val searchTerms: String,
        val countryCode: String,
        val locale: String,
        val deviceToken: String,
        val userToken: String
    )

    @JsonClass(generateAdapter = true)
    class SearchFeedbackBody(
        val appCodename: String,
        val searchUuid: String,
        val clickedPosition: Int,
        val clickedObjectType: String,
        val objectId: Long
    )

    /** Statistics rows as StatsExporter maps them; a null list is left out of the upload. */
    @JsonClass(generateAdapter = true)
    class SyncStatsBody(
        val appCodename: String,
        val appVersion: String,
        val deviceToken: String,
        val userToken: String?,
        val playbackStats: List<Map<String, Any?>>?,
        val songsStats: List<Map<String, Any?>>?,
        val usageStats: List<Map<String, Any?>>?,
        val podcasts: List<Map<String, Any?>>?,
        val volumeChangeStats: List<Map<String, Any?>>?
    )
}
