package com.garlano.mytuner.dataprovider.api

import com.garlano.mytuner.dataprovider.db.greendao.DaoSession
import com.garlano.mytuner.dataprovider.db.objects.HistoryEntry
import com.garlano.mytuner.dataprovider.db.objects.LibraryItem
import com.garlano.mytuner.dataprovider.db.objects.SearchEntry
import com.garlano.mytuner.dataprovider.db.objects.SongEvent
import com.garlano.mytuner.dataprovider.db.objects.VolumeHistory

/**
 * Turns the stored statistics rows into lists of loosely typed [Map]s
 * keyed by their JSON field names.
 */
object StatsExporter {

    /** Null when there are no records. */
    fun radioPlaysToMaps(session: DaoSession): List<Map<String, Any?>>? {
        val plays = LibraryItem.queries.loadAll(session)
        if (plays.isNullOrEmpty()) return null

        // One map per row. Values are stored unconverted, and a null property still produces its
        // key with a null value.
        return plays.map { play ->
            HashMap<String, Any?>().apply {
                // The fields as LibraryItem.saveTrack/saveEmptyTrack write them: the stream's radio
                // and id, whether it played (explicit), added/started/finished dates (start, end,
                // connected), the error (artist), metadata seen (repeated) and the source tag.
                put("radio_id", play.entity.radioId)
                put("stream_id", play.trackId)
                put("success", play.isExplicit)
                put("start_date", play.entity.addedDate)
                put("end_date", play.entity.startedDate)
                put("connecting_date", play.entity.finishedDate)
                put("error_description", play.entity.artist)
                put("has_metadata", play.entity.repeated)
                put("source", play.artworkUrl)
            }
        }
    }

    /** Null when there are no records. */
    fun podcastPlaysToMaps(session: DaoSession): List<Map<String, Any?>>? {
        val plays = HistoryEntry.queries.loadAll(session)
        if (plays.isNullOrEmpty()) return null

        // One map per row. Values are stored unconverted, and a null property still produces its
        // key with a null value.
        return plays.map { play ->
            HashMap<String, Any?>().apply {
                put("podcast_id", play.stationId)
                put("episode_id", play.songId)
                put("start_date", play.subtitle)
                put("connecting_date", play.title)
                put("time_played", play.timestamp)
                put("success", play.sent)
            }
        }
    }

    /** Null when there are no records. */
    fun radioSongsToMaps(session: DaoSession): List<Map<String, Any?>>? {
        val songs = SongEvent.queries.loadAll(session)
        if (songs.isNullOrEmpty()) return null

        // One map per row. Values are stored unconverted, and a null property still produces its
        // key with a null value.
        return songs.map { song ->
            HashMap<String, Any?>().apply {
                put("radio_id", song.radioId)
                put("song_id", song.songId)
                // As SongEvent.logEvent writes them: heard at the event date, reported (left) at the
                // report date, with the raw metadata.
                put("start_date", song.entity.eventDate)
                put("end_date", song.entity.reportDate)
                put("was_zapping", song.isActionTaken)
                put("metadata", song.rawMetadata)
                put("increased_volume", song.isIncreasedVolume)
            }
        }
    }

    /** Null when there are no records. */
    fun zappingToMaps(session: DaoSession): List<Map<String, Any?>>? {
        val zappings = SearchEntry.queries.loadAll(session)
        if (zappings.isNullOrEmpty()) return null

        // Pair start/end events that share the same key, then keep only
        // pairs that have a start_date.
        val paired = HashMap<String, HashMap<String, Any?>>()
        // Rows with the same date merge into one map. A later row of the same kind overwrites an
        // earlier one.
        for (zapping in zappings) {
            val date = zapping.date
            val map = paired[date] ?: HashMap()

            // Synced rows supply start_date and the others supply end_date. A query of "0" stores
            // end_date as an explicit null.
            if (zapping.isSynced) {
                map["start_date"] = zapping.query
            } else if (zapping.query == "0") {
                map["end_date"] = null
            } else {
                map["end_date"] = zapping.query
            }
            paired[date] = map
        }

        val result = ArrayList<Map<String, Any?>>()
        // Maps holding only an end are dropped. If none has a start, the result is an empty list,
        // not null. Order follows HashMap iteration, not row order.
        for (map in paired.values) {
            if (map.containsKey("start_date")) {
                result.add(map)
            }
        }
        return result
    }

    /** Null when there are no records. */
    fun volumeToMaps(session: DaoSession): List<Map<String, Any?>>? {
        val volumeHistories = VolumeHistory.loadAll(session)
        if (volumeHistories.isEmpty()) return null

        // One map per stored row, with three keys each.
        return volumeHistories.map { vol ->
            HashMap<String, Any?>().apply {
                put("start_date", vol.startDate)
                put("start_volume", vol.startVolume)
                put("end_volume", vol.endVolume)
            }
        }
    }
}
