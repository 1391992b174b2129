/*
 * Records song events per radio and song, and reads them back as read-only wrappers whose
 * properties read through to the entity. logEvent logs the event, decides whether the action flag
 * is kept, and stores both the event date and the moment it was reported. The shared
 * SongEventQueries instance does all storage through the DaoSession passed in.
 */
package com.garlano.mytuner.dataprovider.db.objects

import android.util.Log
import com.garlano.mytuner.dataprovider.db.greendao.DaoSession
import com.garlano.mytuner.dataprovider.db.greendao.SongEventEntity
import com.garlano.mytuner.dataprovider.helpers.DateUtils
import java.util.Date
import java.util.concurrent.TimeUnit

class SongEvent(val entity: SongEventEntity) {

    val title: String
        get() = entity.title

    val artist: String
        get() = entity.artist

    /**
     * Throws if the stored row has no radio id; songId below does the same.
     */
    val radioId: Long
        get() = entity.radioId!!

    val songId: Long
        get() = entity.songId!!

    val rawMetadata: String?
        get() = entity.rawMetadata

    val isActionTaken: Boolean
        get() = entity.actionTaken

    val isIncreasedVolume: Boolean
        get() = entity.increasedVolume

    class SongEventQueries {

        fun deleteAll(daoSession: DaoSession) {
            daoSession.songEventDao().deleteAll()
        }

        fun loadAll(daoSession: DaoSession): List<SongEvent>? {
            // Collects every row into a new list, keeping the DAO's order; a null DAO result gives
            // null.
            return daoSession.songEventDao().loadAll()?.let { dbSongEvents ->
                dbSongEvents.fold(ArrayList<SongEvent>(), { songEvents, songEvent ->
                    songEvents.add(SongEvent(songEvent))
                    return@fold songEvents
                })
            }
        }

        fun logEvent(daoSession: DaoSession, radioId: Long, songId: Long, rawMetadata: String?,
                     actionTaken: Boolean, increasedVolume: Boolean, date: Date) {
            Log.d("AppSongEvent", "reporting event: " +
                    "radioId=" + radioId +
                    "  songId=" + songId +
                    "  actionTaken=" + actionTaken +
                    "  increasedVolume=" + increasedVolume +
                    "  rawMetadata=" + rawMetadata)

            val reportDate = DateUtils.now()
            // Whole seconds between event and report, truncated, so 15.9 s counts as 15.
            val eventDateDelta = TimeUnit.MILLISECONDS.toSeconds(reportDate.time - date.time)
            // An action is kept only if reported within 15 seconds: an event 20 seconds old is
            // stored with actionTaken false, while a date later than now gives a negative delta
            // and keeps it.
            val finalActionTaken = actionTaken && eventDateDelta <= 15L

            val e = SongEventEntity()
            e.radioId = radioId
            e.songId = songId
            e.rawMetadata = rawMetadata
            e.actionTaken = finalActionTaken
            e.increasedVolume = increasedVolume
            e.eventDate = DateUtils.format2(date)
            e.reportDate = DateUtils.format2(reportDate)

            daoSession.songEventDao().insert(e)
        }
    }

    companion object {

        @JvmField
        val queries: SongEventQueries = SongEventQueries()
    }
}
