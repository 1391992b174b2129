package com.garlano.mytuner.dataprovider.api

import android.content.Context
import android.os.Build
import com.garlano.mytuner.dataprovider.api.apple.AppleSongsAPI
import com.garlano.mytuner.dataprovider.db.greendao.DaoSession
import com.garlano.mytuner.dataprovider.db.greendao.RadioEntity
import com.garlano.mytuner.dataprovider.db.objects.HistoryEntry
import com.garlano.mytuner.dataprovider.db.objects.LibraryItem
import com.garlano.mytuner.dataprovider.db.objects.Playable
import com.garlano.mytuner.dataprovider.db.objects.Podcast
import com.garlano.mytuner.dataprovider.db.objects.Radio
import com.garlano.mytuner.dataprovider.db.objects.SearchEntry
import com.garlano.mytuner.dataprovider.db.objects.SettingsStore
import com.garlano.mytuner.dataprovider.db.objects.SongEvent
import com.garlano.mytuner.dataprovider.db.objects.VolumeHistory
import com.garlano.mytuner.dataprovider.helpers.openudid.OpenUdidFuture
import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture
import com.google.common.util.concurrent.MoreExecutors
import com.squareup.moshi.Moshi
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import org.json.JSONArray
import org.json.JSONObject
import retrofit2.Retrofit
import retrofit2.adapter.guava.GuavaCallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import java.io.IOException
import java.util.Locale
import java.util.concurrent.ExecutionException
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

/**
 * The app's API: device registration, IP geolocation, home tabs, search, podcasts, push token,
 * statistics upload and the station database sync. Its address is a setting (ServerSettings).
 * The blocking calls give null when the request fails or the server answers an error code.
 */
object ApiClient {

    /** What a search result or a search click is. */
    enum class MediaType2 { RADIO, PODCAST }

    /** A search's answer: the search id (which search feedback names) and its hits by kind. */
    class SearchResponse(val query: String?, val radios: List<Radio>, val podcasts: List<Podcast>)

    interface ApiService {
        @POST("v1/devices")
        fun registerDevice(@Body body: APIBody.RegisterDeviceBody): ListenableFuture<APIResponse.RegisterDevice>

        @GET("v1/geolocation")
        fun geolocation(@Query("app_codename") appCodename: String?): ListenableFuture<APIResponse.Geolocation>

        @POST("v1/home")
        fun home(@Body body: APIBody.HomeBody): ListenableFuture<APIResponse.Home>

        @POST("v1/search")
        fun search(@Body body: APIBody.SearchBody): ListenableFuture<APIResponse.Search>

        @POST("v1/search/feedback")
        fun searchFeedback(@Body body: APIBody.SearchFeedbackBody): ListenableFuture<APIResponse.BaseResponse>

        @GET("v1/podcasts/tops")
        fun podcastTops(@Query("search_terms") query: String): ListenableFuture<APIResponse.PodcastTops>

        @GET("v1/podcasts/{id}")
        fun podcastInfo(@Path("id") podcastId: Long): ListenableFuture<APIResponse.PodcastInfo>

        @GET("v1/podcasts/{id}/episodes")
        fun podcastEpisodes(@Path("id") podcastId: Long): ListenableFuture<APIResponse.PodcastEpisodes>

        @POST("v1/push-token")
        fun pushToken(@Body body: APIBody.RegisterPushTokenBody): ListenableFuture<APIResponse.BaseResponse>

        @POST("v1/statistics")
        fun statistics(@Body body: APIBody.SyncStatsBody): ListenableFuture<APIResponse.BaseResponse>

        @GET("v1/database")
        fun database(
            @Query("since") since: Long,
            @Query("app_codename") appCodename: String?,
            @Query("app_version") appVersion: String,
            @Query("locale") locale: String
        ): ListenableFuture<ResponseBody>
    }

    const val SERVER_TIMESTAMP = "setting_key.server_timestamp"
    const val LAST_REQUESTED = "setting_key.network_requests.last_requested"
    const val LAST_RECEIVED = "setting_key.network_requests.last_received"
    const val CURRENT_LOCALE = "setting_key.current_locale"

    private const val PREFS = "api_client"
    private const val DEVICE_TOKEN = "device_token"
    private const val TIMEOUT_SECONDS = 30L

    private var context: Context? = null
    private var service: ApiService? = null

    /** Reads the addresses from ServerSettings; calling it again rebuilds the clients. */
    @JvmStatic
    fun initialize(context: Context, moshi: Moshi) {
        val appContext = context.applicationContext
        this.context = appContext
        service = Retrofit.Builder()
            .baseUrl(ServerSettings.get(appContext, ServerSettings.API_URL))
            .client(OkHttpClient.Builder().build())
            .addCallAdapterFactory(GuavaCallAdapterFactory.create())
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .build()
            .create(ApiService::class.java)
        AppleSongsAPI.baseUrl = ServerSettings.get(appContext, ServerSettings.SONG_SEARCH_URL)
    }

    private fun api(): ApiService = service ?: throw IllegalStateException("ApiClient.initialize has not run")

    /** The token the last device registration gave, or null before any. */
    @JvmStatic
    val deviceToken: String?
        get() = context?.getSharedPreferences(PREFS, Context.MODE_PRIVATE)?.getString(DEVICE_TOKEN, null)

    /** Registers this device; a token in the answer is kept (see [deviceToken]). */
    @JvmStatic
    fun registerDevice(appCodename: String?, appVersion: String): ListenableFuture<APIResponse.RegisterDevice>? {
        val context = context ?: return null
        val metrics = context.resources.displayMetrics
        val locale = Locale.getDefault()
        val body = APIBody.RegisterDeviceBody(
            serialNumber = OpenUdidFuture(context).get(),
            deviceType = "android",
            osVersion = Build.VERSION.RELEASE ?: "",
            locale = legacyLocaleTag(locale),
            hwModel = Build.MODEL ?: "",
            screenWidth = metrics.widthPixels,
            screenHeight = metrics.heightPixels,
            countryCode = locale.country,
            appCodename = appCodename ?: "",
            appVersion = appVersion
        )
        return Futures.transform(api().registerDevice(body), { response ->
            val token = response?.deviceToken
            if (response != null && response.errorCode == 0 && !token.isNullOrEmpty()) {
                context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(DEVICE_TOKEN, token).apply()
            }
            response
        }, MoreExecutors.directExecutor())
    }

    @JvmStatic
    fun fetchGeolocation(appCodename: String?): ListenableFuture<APIResponse.Geolocation> =
        api().geolocation(appCodename)

    @JvmStatic
    fun getHomeTabs(
        appCodename: String?,
        countryCode: String?,
        locale: String?,
        deviceToken: String?,
        topType: String
    ): ListenableFuture<APIResponse.Home> = api().home(
        APIBody.HomeBody(appCodename ?: "", countryCode ?: "", locale ?: "", "", deviceToken ?: "", topType)
    )

    /**
     * Searches stations and podcasts. A blank media type keeps both kinds of hits, else only
     * "radio" or "podcast" hits. Stations come as the hits describe them (id, name, artwork).
     */
    @JvmStatic
    fun search(query: String, appCodename: String?, countryCode: String?, locale: String?, mediaType: String?): SearchResponse? {
        val search = requestSearch(query, appCodename, countryCode, locale) ?: return null
        val hits = search.searchResults.orEmpty().filter { mediaType.isNullOrBlank() || it.type.equals(mediaType, true) }
        val radios = hits.filter { it.type == "radio" }.map { Radio(RadioEntity(it.id, it.name, null, null, it.artworkUrl, null, 0L, 0L, false)) }
        val podcasts = hits.filter { it.type == "podcast" }.map { toPodcast(it) }
        return SearchResponse(search.searchUuid, radios, podcasts)
    }

    /** The same search as one list in the hits' order; hits of stations not in [database] are left out. */
    @JvmStatic
    fun searchList(database: DaoSession, query: String, appCodename: String?, countryCode: String?, locale: String?, mediaType: String?): List<Playable> {
        val search = requestSearch(query, appCodename, countryCode, locale) ?: return emptyList()
        val hits = search.searchResults.orEmpty().filter { mediaType.isNullOrBlank() || it.type.equals(mediaType, true) }
        val radios = Radio.countByIds(database, hits.filter { it.type == "radio" }.map { it.id })
        return hits.mapNotNull { if (it.type == "radio") radios[it.id] else if (it.type == "podcast") toPodcast(it) else null }
    }

    private fun requestSearch(query: String, appCodename: String?, countryCode: String?, locale: String?): APIResponse.Search? {
        val body = APIBody.SearchBody(appCodename ?: "", query, countryCode ?: "", locale ?: "", deviceToken ?: "", "")
        return blocking { api().search(body) }
    }

    private fun toPodcast(result: APIResponse.SearchResult) =
        Podcast(result.id, result.name, null, result.artistName, result.artworkUrl)

    /** Search feedback: which result of search [searchUuid] was opened (1-based) and what it is. */
    @JvmStatic
    fun logSearch(appCodename: String?, searchUuid: String, clickedPosition: Int, type: MediaType2, objectId: Long): Boolean {
        val body = APIBody.SearchFeedbackBody(appCodename ?: "", searchUuid, clickedPosition, type.name.lowercase(Locale.US), objectId)
        return blocking { api().searchFeedback(body) } != null
    }

    @JvmStatic
    fun getPodcastInfo(podcastId: Long): APIResponse.APIPodcastInfo? = blocking { api().podcastInfo(podcastId) }?.podcast

    /** The top podcasts for the search terms (e.g. a country's name). */
    @JvmStatic
    fun searchPodcasts(query: String): List<APIResponse.APIPodcast>? = blocking { api().podcastTops(query) }?.podcasts

    @JvmStatic
    fun getPodcastEpisodes(podcastId: Long): List<APIResponse.APIPodcastEpisode>? =
        blocking { api().podcastEpisodes(podcastId) }?.episodes

    @JvmStatic
    fun sendPushToken(appCodename: String?, deviceToken: String, pushToken: String, firebasePushToken: String?): ListenableFuture<APIResponse.BaseResponse> =
        api().pushToken(APIBody.RegisterPushTokenBody(appCodename ?: "", deviceToken, pushToken, firebasePushToken))

    /**
     * Uploads the recorded statistics; once the server takes them, the rows are deleted. Nothing
     * is sent when nothing is recorded. True when nothing is left to send.
     */
    @JvmStatic
    fun sendStatistics(database: DaoSession, appCodename: String?, appVersion: String, deviceToken: String?, userToken: String?): Boolean {
        val plays = StatsExporter.radioPlaysToMaps(database)
        val songs = StatsExporter.radioSongsToMaps(database)
        val usage = StatsExporter.zappingToMaps(database)
        val podcasts = StatsExporter.podcastPlaysToMaps(database)
        val volume = StatsExporter.volumeToMaps(database)
        if (plays == null && songs == null && usage == null && podcasts == null && volume == null) return true
        val body = APIBody.SyncStatsBody(
            appCodename ?: "", appVersion, deviceToken ?: "", userToken?.takeIf { it.isNotEmpty() },
            plays, songs, usage, podcasts, volume
        )
        blocking { api().statistics(body) } ?: return false
        database.runInTx {
            LibraryItem.queries.deleteAll(database)
            SongEvent.queries.deleteAll(database)
            SearchEntry.queries.deleteAll(database)
            HistoryEntry.queries.deleteAll(database)
            VolumeHistory.deleteAll(database)
        }
        return true
    }

    /**
     * Brings the station database up to date: the server sends every row changed since
     * [lastServerTimestamp] (all rows from 0) by table, with the rows deleted since then, and its
     * new timestamp, which is stored (SettingsStore) with the time and locale of this sync. Only
     * the tables and columns of the schema are written. Throws when the sync fails.
     */
    @JvmStatic
    fun syncDatabase(database: DaoSession, lastServerTimestamp: Long, appCodename: String?, appVersion: String, locale: String) {
        SettingsStore.putStringSetting(database, LAST_REQUESTED, (System.currentTimeMillis() / 1000).toString())
        val body = api().database(lastServerTimestamp, appCodename, appVersion, locale).get(60, TimeUnit.SECONDS)
        val json = JSONObject(body.string())
        if (json.optInt("error_code", 0) != 0) throw IOException("Database sync failed: " + json.optString("error_message"))
        val tables = json.optJSONObject("tables")
        val deleted = json.optJSONObject("deleted")
        val db = database.database
        database.runInTx {
            for (dao in database.allDaos) {
                val table = dao.tablename
                val columns = dao.allColumns
                tables?.optJSONArray(table)?.let { rows ->
                    val sql = "INSERT OR REPLACE INTO \"" + table + "\" (" + columns.joinToString(",") { "\"" + it + "\"" } +
                        ") VALUES (" + columns.joinToString(",") { "?" } + ")"
                    for (i in 0 until rows.length()) {
                        val row = rows.getJSONObject(i)
                        db.execSQL(sql, columns.map { valueOf(row, it) }.toTypedArray())
                    }
                }
                deleted?.optJSONArray(table)?.let { rows -> deleteRows(database, table, columns, dao.pkColumns, rows) }
            }
            SettingsStore.putStringSetting(database, SERVER_TIMESTAMP, json.getLong("server_timestamp").toString())
            SettingsStore.putStringSetting(database, LAST_RECEIVED, (System.currentTimeMillis() / 1000).toString())
            SettingsStore.putStringSetting(database, CURRENT_LOCALE, locale)
        }
    }

    /** A deleted row is its key, or (tables without one key) the object of its column values. */
    private fun deleteRows(database: DaoSession, table: String, columns: Array<String>, keys: Array<String>, rows: JSONArray) {
        for (i in 0 until rows.length()) {
            val row = rows.get(i)
            val match = if (row is JSONObject) columns.filter { row.has(it) } else if (keys.size == 1) listOf(keys[0]) else emptyList()
            if (match.isEmpty()) continue
            val args = if (row is JSONObject) match.map { valueOf(row, it) } else listOf(row)
            database.database.execSQL(
                "DELETE FROM \"" + table + "\" WHERE " + match.joinToString(" AND ") { "\"" + it + "\"=?" },
                args.toTypedArray()
            )
        }
    }

    private fun valueOf(row: JSONObject, column: String): Any? = when (val value = row.opt(column)) {
        null, JSONObject.NULL -> null
        is Boolean -> if (value) 1L else 0L
        else -> value
    }

    /**
     * Whether an API error is worth a crash report: network failures and timeouts are not.
     */
    @JvmStatic
    fun shouldRecord(error: Throwable): Boolean {
        var cause: Throwable? = error
        while (cause != null) {
            if (cause is IOException || cause is TimeoutException || cause is InterruptedException) return false
            cause = cause.cause
        }
        return true
    }

    /** Waits for the call; null when it fails or answers an error code. */
    private fun <T : APIResponse.BaseResponse> blocking(call: () -> ListenableFuture<T>): T? {
        return try {
            call().get(TIMEOUT_SECONDS, TimeUnit.SECONDS)?.takeIf { it.errorCode == 0 }
        } catch (e: ExecutionException) {
            null
        } catch (e: TimeoutException) {
            null
        } catch (e: InterruptedException) {
            null
        }
    }
}
