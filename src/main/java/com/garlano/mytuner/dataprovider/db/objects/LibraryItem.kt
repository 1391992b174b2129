/*
 * Exposes stored track rows as read-only items and records tracks heard on a radio entry from a
 * TrackQueue. Every property reads through to the wrapped entity on each access rather than
 * copying it. The shared LibraryItemQueries instance writes through the DaoSession given to each
 * call. saveTrack stores artist and title only once the queue is drained, while saveEmptyTrack
 * stores a row with blank text whenever the radio entry exists. Both look up the RadioListEntry by
 * the queue's sequence value and skip the write when that value is -1 or no entry is found.
 */
package com.garlano.mytuner.dataprovider.db.objects

import com.garlano.mytuner.dataprovider.db.greendao.DaoSession
import com.garlano.mytuner.dataprovider.db.greendao.TrackEntity
import com.garlano.mytuner.dataprovider.helpers.DateUtils

class LibraryItem(val entity: TrackEntity) {

    val artist: String
        get() = entity.artist

    val title: String
        get() = entity.title

    val isExplicit: Boolean
        get() = entity.explicit

    val artworkUrl: String
        get() = entity.artworkUrl

    /**
     * Throws if the entity has no track id; duration below does the same for a missing duration.
     */
    val trackId: Long
        get() = entity.trackId!!

    val streamUrl: String
        get() = entity.streamUrl

    val genre: String
        get() = entity.genre

    val duration: Long
        get() = entity.duration!!

    val isPlayed: Boolean
        get() = entity.played

    class LibraryItemQueries {

        fun deleteAll(daoSession: DaoSession) {
            daoSession.trackDao().deleteAll()
        }

        fun loadAll(daoSession: DaoSession): List<LibraryItem>? {
            val dbEpisodes = daoSession.trackDao().loadAll()
            // A null DAO result gives null, while an empty table gives an empty list; null rows
            // are skipped.
            if (dbEpisodes != null) {
                val libraryItems = ArrayList<LibraryItem>()
                for (episode in dbEpisodes) {
                    episode?.let { libraryItems += LibraryItem(it) }
                }
                return libraryItems
            }
            return null
        }

        fun saveTrack(queue: TrackQueue, daoSession: DaoSession, artist: String, title: String, artworkURL: String) {
            val songId = queue.sequence

            if (songId != -1L) {
                // The queue's sequence value serves both as the lookup key for the radio entry and
                // as the stored trackId.
                val radioEntry = RadioListEntry.queries.loadById(daoSession, songId)

                if (radioEntry != null && queue.isDrained) {

                    // Runs before startedDate is read, which is dereferenced with !! and would
                    // throw if still null.
                    queue.ensureStartedDate()
                    val addedDate = DateUtils.format2(queue.addedDate)
                    val startedDate = DateUtils.format2(queue.startedDate!!)
                    val finishedDate = DateUtils.format2(queue.finishedDate!!)

                    val track = TrackEntity()

                    track.streamUrl = ""
                    track.artist = artist
                    track.title = title
                    track.trackId = songId
                    track.explicit = false
                    track.radioId = radioEntry.id
                    track.addedDate = addedDate
                    track.startedDate = startedDate
                    // When the formatted finished date is empty, the added date is stored in its
                    // place.
                    track.finishedDate = if (finishedDate != "") finishedDate else addedDate
                    track.repeated = queue.isRepeated
                    track.artworkUrl = artworkURL

                    daoSession.trackDao().insertOrReplace(track)
                }
            }
        }

        fun saveEmptyTrack(queue: TrackQueue, daoSession: DaoSession, artworkURL: String) {

            val songId = queue.sequence

            if (songId != -1L) {
                val radioEntry = RadioListEntry.queries.loadById(daoSession, songId)

                if (radioEntry != null) {

                    queue.ensureStartedDate()
                    val addedDate = DateUtils.format2(queue.addedDate)
                    val startedDate = DateUtils.format2(queue.startedDate!!)
                    val finishedDate = DateUtils.format2(queue.finishedDate!!)

                    val track = TrackEntity()

                    track.streamUrl = ""
                    track.artist = ""
                    track.title = ""
                    track.trackId = songId
                    // Rows from this path are marked explicit, the reverse of saveTrack.
                    track.explicit = true
                    track.radioId = radioEntry.id
                    track.addedDate = addedDate
                    track.startedDate = startedDate
                    track.finishedDate = if (finishedDate != "") finishedDate else addedDate
                    track.repeated = queue.isRepeated
                    track.artworkUrl = artworkURL

                    daoSession.trackDao().insertOrReplace(track)
                }
            }
        }
    }

    companion object {

        @JvmField
        val queries: LibraryItemQueries = LibraryItemQueries()
    }
}
