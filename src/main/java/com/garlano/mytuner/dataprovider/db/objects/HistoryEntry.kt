/*
 * Wraps a stored history row in a read-only object and provides queries that create, load and
 * clear history rows through a DaoSession. The two record methods build entities from a podcast
 * episode's formatted created and updated dates. loadAll maps stored rows back into HistoryEntry
 * objects. All callers share the single companion queries instance.
 */
package com.garlano.mytuner.dataprovider.db.objects

import com.garlano.mytuner.dataprovider.db.greendao.DaoSession
import com.garlano.mytuner.dataprovider.db.greendao.HistoryEntity
import com.garlano.mytuner.dataprovider.helpers.DateUtils

class HistoryEntry(entity: HistoryEntity) {

    /**
     * Throws if the entity has no id, so only rows that already have an id can be wrapped.
     */
    val id: Long = entity.id!!

    val stationId: Long? = entity.stationId

    val songId: Long? = entity.songId

    /**
     * UTC seconds timestamp
     */
    val timestamp: Long? = entity.timestamp

    val subtitle: String? = entity.subtitle

    val title: String? = entity.title

    val sent: Boolean? = entity.sent

    class HistoryQueries {

        fun deleteAll(daoSession: DaoSession) {
            daoSession.historyDao().deleteAll()
        }

        fun loadAll(daoSession: DaoSession): List<HistoryEntry> {
            // A null list or null elements from the DAO are dropped rather than passed on, so the
            // result is never null.
            return daoSession.historyDao().loadAll()
                    ?.mapNotNull { HistoryEntry(it ?: return@mapNotNull null) } ?: emptyList()
        }

        fun recordPlaybackError(episode: PodcastEpisode, daoSession : DaoSession) {
            val title = episode.createdDate?.let { DateUtils.format2(it) }
            // The subtitle falls back to the title when there is no updated date.
            val subtitle = episode.updatedDate?.let { DateUtils.format2(it) } ?: title
            // Without a created date nothing is stored.
            title ?: return

            val entity = HistoryEntity()
            entity.stationId = episode.podcastId
            entity.songId = episode.episodeId
            // Marked unsent and stored without a timestamp.
            entity.sent = false
            entity.title = title
            entity.subtitle = subtitle

            daoSession.historyDao().insertOrReplace(entity)
        }

        fun recordListening(episode: PodcastEpisode, daoSession : DaoSession, timestamp: Long) {
            val title = episode.createdDate?.let { DateUtils.format2(it) }
            val subtitle = episode.updatedDate?.let { DateUtils.format2(it) }
            // Both dates are required here, unlike in recordPlaybackError.
            if (title == null || subtitle == null) return

            val entity = HistoryEntity()
            entity.stationId = episode.podcastId
            entity.songId = episode.episodeId
            entity.sent = true
            // Converts milliseconds to seconds by truncating division, e.g. 5_999 ms becomes 5.
            entity.timestamp = timestamp / 1000
            entity.title = title
            entity.subtitle = subtitle

            daoSession.historyDao().insertOrReplace(entity)
        }
    }

    companion object {

        @JvmField
        val queries = HistoryQueries()
    }
}
