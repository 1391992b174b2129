/*
 * Decides whether a coordinate has enough station ratings stored locally, downloading a station
 * list with bounding boxes and then paged name lists per station. hasRatingsNear is the entry
 * point: it tries a remembered viewport, then the cached station list, and only under the mutex
 * loads the list and pages in missing stations. Each stored page writes rows to the file_name
 * table and an expected count to preferences, and hasEnoughRatings compares the two.
 * fetchRemoteRatings records the sync time and removes rows and counts for stations absent from
 * the new list, while shouldRefresh returning true suppresses network requests.
 */
package com.garlano.mytunerlib.homescreen

import android.database.sqlite.SQLiteConstraintException
import androidx.room.RoomSQLiteQuery
import androidx.room.util.DBUtil
import androidx.room.util.StringUtil
import com.garlano.mytunerlib.api.request.StationPageRequest
import com.garlano.mytunerlib.api.request.stations.StationListRequest
import com.garlano.mytunerlib.alarmsync.Cacheable
import com.garlano.mytunerlib.alarmsync.PlaybackRepository
import com.garlano.mytunerlib.cache.settings.PreferenceKeyStore
import com.garlano.mytunerlib.cache.settings.store.PreferenceStore
import com.garlano.mytunerlib.client.http.service.radio.RadioService
import com.garlano.mytunerlib.common.time.ext.isNonNegative
import com.garlano.mytunerlib.db.room.GeoConstants
import com.garlano.mytunerlib.db.room.dao.FileNameDao
import com.garlano.mytunerlib.homescreen.model.EntryType
import com.garlano.mytunerlib.util2.ScanConfig
import com.garlano.mytunerlib.util2.Viewport
import com.garlano.mytunerlib.homescreen.model.toCharList
import com.garlano.mytunerlib.network.ErrorResult
import com.garlano.mytunerlib.location.SuccessResult
import com.garlano.mytunerlib.network.result.util.ResultMapper
import com.garlano.mytunerlib.support.callbacks.utils.JsonFieldReader
import com.garlano.mytunerlib.tracking.location.FileNameEntity
import com.garlano.mytunerlib.tracking.location.GeoHash2
import com.garlano.mytunerlib.util.errors.causes.isCausedBy
import com.google.gson.JsonParser
import kotlin.math.round
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * countsByStation, cachedRatings and lastFetchTime mirror values kept in preferences and are
 * filled lazily on first read.
 */
class RatingRepository(
    private val settings: ScanConfig,
    private val ratingStore: PreferenceStore,
    remoteApi: PlaybackRepository,
    private val database: FileNameDao
) {

    /**
     * Kept under the Cacheable type and cast back to PlaybackRepository at each use; the
     * constructor only accepts a PlaybackRepository, so the cast holds.
     */
    private val remoteApi: Cacheable = remoteApi

    /**
     * Serializes the load-and-page section of hasRatingsNear so concurrent callers do not fetch
     * and store the same station pages at once.
     */
    private val mutex = Mutex()

    /**
     * Expected row count per station key, mirroring the prefixed integer preference that storePage
     * writes.
     */
    private val countsByStation = LinkedHashMap<String, Int>()

    /**
     * Saves the page's limit as the station's expected total, in memory and in preferences with a
     * synchronous commit, then inserts one row per item name tagged with the station key. Each
     * call overwrites the expected total with the latest page's limit.
     */
    private fun storePage(key: String, page: StationPageWindow) {
        countsByStation[key] = page.limit
        val store = ratingStore as PreferenceKeyStore
        store.preferences.edit().putInt(store.getKeyWithPrefix(key), page.limit).commit()
        // Every row inserted by one call shares this timestamp.
        val now = System.currentTimeMillis()
        // Insert in batches to stay below the SQLite variable limit
        page.items.chunked(5097).forEach { batch ->
            val entities = batch.map { name ->
                FileNameEntity(0L, null, name, null, now, EntryType.STATION, key)
            }
            database.writeDao.updateAll(entities)
        }
    }

    /**
     * Station list with bounding boxes, set by fetchRemoteRatings or read lazily from the JSON
     * stored under radioKey.
     */
    @Volatile
    private var cachedRatings: StationPage? = null

    /**
     * Stays null until a sync time is found; isUpToDate reads it from lastSyncKey, where -1 means
     * nothing stored.
     */
    @Volatile
    private var lastFetchTime: Long? = null

    /**
     * Box around the last point where stored ratings were found, with its creation time; set by
     * hasRatingsInArea and checked against boundsTtlMillis.
     */
    @Volatile
    private var lastBounds: Viewport? = null

    /**
     * When isUpToDate returns true, a network fetch comes first and memory, then preferences, are
     * fallbacks; for false or null the order is memory, preferences, network. The result is null
     * only when every source yields nothing.
     */
    suspend fun loadCachedRatings(): StationPage? {
        val isDue = isUpToDate()
        if (isDue == true) {
            val remote = fetchRemoteRatings()
            return remote ?: cachedRatings ?: readCachedFromStore()?.also { cachedRatings = it }
        }

        return cachedRatings
            ?: readCachedFromStore()?.also { cachedRatings = it }
            ?: fetchRemoteRatings()
    }

    private fun readCachedFromStore(): StationPage? {
        val store = ratingStore as PreferenceKeyStore
        val stored = store.preferences.getString(store.radioKey, null) ?: return null
        return StationJson.parse(stored)
    }

    /**
     * Sums two prefsDao counts since the cutoff. If either query throws or the value maps to null,
     * the result is true; otherwise true once the sum reaches minSignal, e.g. minSignal 3 with
     * counts 1 and 2 gives true. Callers treat true as a reason to skip network requests.
     */
    fun shouldRefresh(): Boolean {
        val cutoff = System.currentTimeMillis() - settings.timeoutMillis
        val repository = remoteApi as PlaybackRepository
        val result = runCatching {
            repository.statsDatabase().prefsDao().let { dao ->
                dao.countRecentStops("is_enabled", cutoff) +
                    dao.countRecentStops("radio_list", cutoff)
            }
        }
        val signal = ResultMapper.valueOrNull(ResultMapper.toApiResult(result)) as Int?
        return signal == null || signal >= settings.minSignal
    }

    /**
     * Returns null when no sync time is known or cacheDurationMillis is null, otherwise compares
     * the stored timestamp with cacheDurationMillis directly. Preferences are consulted only while
     * lastFetchTime is still null.
     */
    fun isUpToDate(): Boolean? {
        if (lastFetchTime == null) {
            val store = ratingStore as PreferenceKeyStore
            lastFetchTime = store.preferences.getLong(store.lastSyncKey, -1L)
                .takeIf { it != -1L }
        }
        val last = lastFetchTime
        val cache = settings.cacheDurationMillis
        return if (last != null && cache != null) last <= cache else null
    }

    /**
     * Returns false when disabled. Otherwise three stages each return once they have an answer: a
     * valid remembered viewport containing the point gives true; when isUpToDate is false, a
     * cached list answers through hasRatingsInArea; failing both, the list is loaded under the
     * mutex, missing station pages are fetched and the area is checked again.
     */
    suspend fun hasRatingsNear(latitude: Double, longitude: Double): Boolean {
        if (!settings.enabled) return false

        return runCatching {
            var isOutdated: Boolean? = null

            val bounds = lastBounds
            if (settings.boundsTtlMillis.isNonNegative() && bounds != null) {
                val age = System.currentTimeMillis() - bounds.timestamp
                // A box created at time 1000 with a TTL of 500 stays valid until time 1500.
                val isValid = age <= settings.boundsTtlMillis
                val containsPoint = latitude <= bounds.top &&
                        latitude >= bounds.bottom &&
                        longitude <= bounds.right &&
                        longitude >= bounds.left
                if (isValid && containsPoint) {
                    isOutdated = true
                }
            }

            if (isOutdated != true && isUpToDate() == false) {
                val cached = cachedRatings ?: readCachedFromStore()?.also { cachedRatings = it }
                isOutdated = cached?.let { hasRatingsInArea(it, latitude, longitude) }
            }

            if (isOutdated != null) {
                // The runCatching lambda is inlined, so this returns from hasRatingsNear itself.
                return isOutdated
            }

            mutex.withLock {
                // No list from any source counts as having ratings.
                val page = loadCachedRatings() ?: return@withLock true
                val stations = page.items.filter { station ->
                    latitude <= station.top && latitude >= station.bottom &&
                        longitude <= station.right && longitude >= station.left
                }
                // No station box covers the point, so nothing needs fetching.
                if (stations.isEmpty()) return@withLock false

                for (station in stations) {
                    val key = station.name
                    val pageSize = settings.pageSize
                    // Pages are fetched only when network work is not suppressed and the stored
                    // row count is below the expected total; fetch results are ignored and the
                    // area check afterwards decides.
                    if (!shouldRefresh() && !hasEnoughRatings(key)) {
                        fetchAllPages(key, pageSize)
                    }
                }
                hasRatingsInArea(page, latitude, longitude)
            }
        }.getOrElse { error ->
            // A constraint violation while storing pages is treated as having ratings
            if (error is SQLiteConstraintException ||
                isCausedBy(error, SQLiteConstraintException::class.java)
            ) {
                true
            } else {
                // Any exception not caused by a constraint violation propagates unchanged.
                throw error
            }
        }
    }

    /**
     * Returns null when shouldRefresh is true, on an error result, on null content, or when the
     * items, offset or limit field is missing. The limit field becomes the window's total, which
     * storePage saves as the expected count.
     */
    suspend fun fetchPage(key: String, limit: Int, offset: Int): StationPageWindow? {
        if (shouldRefresh()) return null

        val repository = remoteApi as PlaybackRepository
        val raw = repository.execute(
            repository.serviceProvider.invoke() as RadioService,
            StationPageRequest(limit, offset, key)
        )
        val content = when (raw) {
            is SuccessResult -> raw.content ?: return null
            is ErrorResult -> return null
        }

        val json = JsonFieldReader.asJsonObject(JsonParser.parseString(content)) ?: return null
        val array = JsonFieldReader.getArray(json, StationJson.itemsKey()) ?: return null
        val items = array.map { it.asString }
        val offsetValue = JsonFieldReader.getInt(json, StationJson.offsetKey()) ?: return null
        val total = JsonFieldReader.getInt(json, StationJson.limitKey()) ?: return null

        return StationPageWindow(items, offsetValue, total)
    }

    /**
     * Starts at offset 0, then each request begins at the previous response's offset plus one,
     * stopping when that reaches the total or after pageCount-1 more requests. Example: total 250,
     * pageSize 100 gives pageCount 3; offsets returned as 99, 199, 249 lead to requests at 100 and
     * 200, then 250 >= 250 returns true. Any failed page returns false, leaving earlier pages
     * stored.
     */
    suspend fun fetchAllPages(key: String, pageSize: Int): Boolean {
        var fetchedCount = 0
        val first = fetchPage(key, pageSize, 0) ?: return false
        storePage(key, first)
        fetchedCount += first.items.size
        val total = first.limit
        // A single-item total ends here, e.g. offset 0 with total 1.
        if (first.offset + 1 >= total) return true

        val pageCount = Math.ceil(total.toDouble() / pageSize).toInt()
        var nextOffset = first.offset + 1
        repeat(pageCount - 1) {
            val page = fetchPage(key, pageSize, nextOffset) ?: return false
            storePage(key, page)
            fetchedCount += page.items.size
            nextOffset = page.offset + 1
            if (nextOffset >= total) return true
        }
        return true
    }

    /**
     * Returns null when suppressed or on an error result. The sync time is recorded before the
     * body is checked, so null or unparsable content still counts as a sync. On success the list
     * replaces the in-memory cache, stale station rows and counts are removed, and the raw payload
     * is stored.
     */
    suspend fun fetchRemoteRatings(): StationPage? {
        if (shouldRefresh()) return null

        val repository = remoteApi as PlaybackRepository
        val result = repository.execute(
            repository.serviceProvider.invoke() as RadioService,
            StationListRequest
        )
        val success = when (result) {
            is ErrorResult -> return null
            is SuccessResult -> result
        }

        val now = System.currentTimeMillis()
        val store = ratingStore as PreferenceKeyStore
        store.putLong(store.lastSyncKey, now)
        lastFetchTime = now

        val payload = success.content ?: return null
        val stations = StationJson.parse(payload) ?: return null
        cachedRatings = stations

        val names = stations.items.map { it.name }
        val dao = database.queryDao

        // Keys stored for stations that are no longer in the list
        val selectBuilder = StringUtil.newStringBuilder()
        // Finds distinct keys in rows with artist = 1 whose key is not among the current names,
        // with one placeholder per name and the artist argument bound last; e.g. 3 names bind
        // positions 1 to 3 and the artist at 4.
        selectBuilder.append("SELECT custom_rater FROM file_name WHERE custom_rater NOT IN (")
        val size = names.size
        StringUtil.appendPlaceholders(selectBuilder, size)
        val selectSql = selectBuilder.append(") and artist = ").append("?")
            .append(" AND custom_rater IS NOT NULL GROUP BY custom_rater").toString()
        val argCount = size + 1
        val query = RoomSQLiteQuery.acquire(selectSql, argCount)
        var index = 1
        for (name in names) {
            if (name == null) {
                query.bindNull(index)
            } else {
                query.bindString(index, name)
            }
            index++
        }
        query.bindLong(argCount, 1L)
        // Room's guard against running this blocking query inside a suspending transaction.
        dao.db.assertNotSuspendingTransaction()
        val cursor = DBUtil.query(dao.db, query, false, null)
        val staleKeys: ArrayList<String?>
        try {
            staleKeys = ArrayList(cursor.count)
            while (cursor.moveToNext()) {
                staleKeys.add(if (cursor.isNull(0)) null else cursor.getString(0))
            }
        } finally {
            cursor.close()
            query.release()
        }

        dao.db.assertNotSuspendingTransaction()
        val deleteBuilder = StringUtil.newStringBuilder()
        deleteBuilder.append("DELETE FROM file_name WHERE custom_rater IN (")
        val staleCount = staleKeys.size
        StringUtil.appendPlaceholders(deleteBuilder, staleCount)
        val deleteSql = deleteBuilder.append(") and artist = ").append("?")
            .append(" AND custom_rater IS NOT NULL").toString()
        val statement = dao.db.compileStatement(deleteSql)
        var position = 1
        for (staleKey in staleKeys) {
            if (staleKey == null) {
                statement.bindNull(position)
            } else {
                statement.bindString(position, staleKey)
            }
            position++
        }
        statement.bindLong(staleCount + 1, 1L)
        // Committed only if executeUpdateDelete returns without throwing.
        dao.db.beginTransaction()
        try {
            statement.executeUpdateDelete()
            dao.db.setTransactionSuccessful()
        } finally {
            dao.db.endTransaction()
        }

        // Removing the expected counts makes hasEnoughRatings report these stations as not loaded.
        for (staleKey in staleKeys) {
            store.preferences.edit().remove(store.getKeyWithPrefix(staleKey)).commit()
        }
        // Stored only after the cleanup, so readCachedFromStore sees the new list once stale rows
        // are gone.
        store.putString(store.radioKey, payload)
        return stations
    }

    /**
     * Returns false when no station box holds the point, and true when any holding station lacks
     * its expected rows or the point cannot be geohashed. Otherwise the geohash lookup decides,
     * and a match also remembers a box of radiusMeters around the point when a bounds TTL is set.
     */
    fun hasRatingsInArea(
        page: StationPage,
        latitude: Double,
        longitude: Double
    ): Boolean {
        val keys = page.items.filter { station ->
            latitude <= station.top && latitude >= station.bottom &&
                longitude <= station.right && longitude >= station.left
        }.map { it.name }

        if (keys.isEmpty()) return false

        for (key in keys) {
            if (!hasEnoughRatings(key)) {
                return true
            }
        }

        val precision = GeoConstants.hashPrecision
        val encoded = runCatching { GeoHash2.encode(latitude, longitude, precision) }.getOrNull()
            ?: return true

        val found = database.queryDao.countByState(encoded.toCharList(), 1)
        if (found && settings.boundsTtlMillis.isNonNegative()) {
            // Remember a box of the configured radius around the point
            lastBounds = runCatching {
                val radius = settings.radiusMeters
                val base = GeoConstants.distanceBase
                val scale = (base * base * base).toDouble()
                // Earth radius in metres rounded to a multiple of base cubed; with base 10 the
                // scale is 1000 and the result 6371000.
                val earthRadius = round(6.371000335E06 / scale) * scale
                val latDelta = radius / earthRadius
                // Dividing by cos(latitude) widens the longitude span as meridians converge; at 60
                // degrees it is twice latDelta.
                val lonDelta = radius / (Math.cos(Math.toRadians(latitude)) * earthRadius)
                val bottom = latitude - Math.toDegrees(latDelta)
                val top = Math.toDegrees(latDelta) + latitude
                val left = longitude - Math.toDegrees(lonDelta)
                val right = Math.toDegrees(lonDelta) + longitude
                Viewport(top, right, bottom, left, System.currentTimeMillis())
            }.getOrNull()
        }
        return found
    }

    /**
     * Takes the expected count from memory, else from the prefixed preference (-1 meaning absent),
     * caching any hit. Returns false with no expected count; otherwise true when rows with this
     * key and artist = 1 reach it, so an expected 250 with 249 rows gives false.
     */
    fun hasEnoughRatings(station: String): Boolean {
        var expected = countsByStation[station]
        if (expected == null) {
            val store = ratingStore as PreferenceKeyStore
            expected = store.preferences.getInt(store.getKeyWithPrefix(station), -1)
                .takeIf { it != -1 }
            if (expected != null) {
                countsByStation[station] = expected
            }
        }
        if (expected == null) return false

        val dao = database.queryDao
        val query = RoomSQLiteQuery.acquire(
            "SELECT COUNT(*) FROM file_name WHERE custom_rater = ? AND artist = ?",
            2
        )
        query.bindString(1, station)
        query.bindLong(2, 1L)
        dao.db.assertNotSuspendingTransaction()
        val cursor = DBUtil.query(dao.db, query, false, null)
        val storedCount: Int
        try {
            storedCount = if (cursor.moveToFirst()) cursor.getInt(0) else 0
        } finally {
            cursor.close()
            query.release()
        }
        return storedCount >= expected
    }
}
